// Stand-in for Bukkit's org.bukkit.configuration.ConfigurationSection (1.8 API, here a class doing the work of
// MemorySection): values by dotted path, where nested maps are sections.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final String path;

    protected ConfigurationSection(String path) {
        this.path = path;
    }

    /**
     * An empty path looks up the key "" here. Bukkit returns the section itself for an empty path.
     */
    private Object get(String path) {
        ConfigurationSection s = this;
        String[] keys = path.split("\\.", -1);
        for (int i = 0; i < keys.length - 1; i++) {
            Object o = s.map.get(keys[i]);
            if (!(o instanceof ConfigurationSection)) return null;
            s = (ConfigurationSection) o;
        }
        return s.map.get(keys[keys.length - 1]);
    }

    /** null removes; a map becomes a section; an array or collection becomes an ArrayList. */
    public void set(String path, Object value) {
        // Bukkit refuses an empty path with IllegalArgumentException. Here such a path is stored
        // under the key "".
        ConfigurationSection s = this;
        String[] keys = path.split("\\.", -1);
        for (int i = 0; i < keys.length - 1; i++) {
            Object o = s.map.get(keys[i]);
            if (!(o instanceof ConfigurationSection)) {
                if (value == null) return;
                o = new ConfigurationSection(s.child(keys[i]));
                s.map.put(keys[i], o);
            }
            s = (ConfigurationSection) o;
        }
        String key = keys[keys.length - 1];
        if (value == null) {
            s.map.remove(key);
        } else if (value instanceof Map && !((Map<?, ?>) value).containsKey("==")) {
            ConfigurationSection c = new ConfigurationSection(s.child(key));
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) c.set(String.valueOf(e.getKey()), e.getValue());
            s.map.put(key, c);
        } else {
            s.map.put(key, element(value));
        }
    }

    private String child(String key) {
        return path.isEmpty() ? key : path + "." + key;
    }

    /** Lists and arrays become ArrayLists; a map with "==" is rebuilt by that class's static deserialize(Map). */
    private static Object element(Object v) {
        if (v instanceof Object[]) v = Arrays.asList((Object[]) v);
        if (v instanceof Collection) {
            List<Object> out = new ArrayList<>();
            for (Object o : (Collection<?>) v) out.add(element(o));
            return out;
        }
        if (v instanceof Map && ((Map<?, ?>) v).containsKey("==")) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) m.put(String.valueOf(e.getKey()), element(e.getValue()));
            try {
                return Class.forName(String.valueOf(m.remove("=="))).getMethod("deserialize", Map.class).invoke(null, m);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot deserialize " + v, e);
            }
        }
        return v;
    }

    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(getValues(deep).keySet());
    }

    /** Deep: sections and, under dotted paths, everything in them. */
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            out.put(e.getKey(), e.getValue());
            if (deep && e.getValue() instanceof ConfigurationSection) {
                for (Map.Entry<String, Object> f : ((ConfigurationSection) e.getValue()).getValues(true).entrySet()) {
                    out.put(e.getKey() + "." + f.getKey(), f.getValue());
                }
            }
        }
        return out;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object o = get(path);
        return o instanceof ConfigurationSection ? (ConfigurationSection) o : null;
    }

    /** The text of any value, a section included. */
    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object o = get(path);
        return o == null ? def : o.toString();
    }

    public int getInt(String path) {
        return getInt(path, 0);
    }

    public int getInt(String path, int def) {
        // Bukkit gives def for anything but a Number. Here numeric strings are read too, so " 7 "
        // gives 7.
        Double d = number(get(path));
        return d == null ? def : d.intValue();
    }

    public double getDouble(String path) {
        return getDouble(path, 0);
    }

    public double getDouble(String path, double def) {
        Double d = number(get(path));
        return d == null ? def : d;
    }

    private static Double number(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        try {
            return o instanceof String ? Double.valueOf(((String) o).trim()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        Object o = get(path);
        return o instanceof Boolean ? (Boolean) o : def;
    }

    /** Numbers, and strings that read as numbers ('1'); anything else is skipped. */
    public List<Integer> getIntegerList(String path) {
        List<Integer> out = new ArrayList<>();
        Object o = get(path);
        if (o instanceof List) {
            for (Object e : (List<?>) o) {
                // Strings go through Double, so "2.9" gives 2. Bukkit uses Integer.valueOf, which
                // skips "2.9", and takes a Character as its code, which is skipped here.
                Double d = number(e);
                if (d != null) out.add(d.intValue());
            }
        }
        return out;
    }

    public List<String> getStringList(String path) {
        List<String> out = new ArrayList<>();
        Object o = get(path);
        if (o instanceof List) {
            for (Object e : (List<?>) o) {
                // Any non-null element is kept as its toString. Bukkit keeps only strings and
                // primitive wrappers, so it skips maps and sections.
                if (e != null) out.add(e.toString());
            }
        }
        return out;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[path='" + path + "']";
    }
}
