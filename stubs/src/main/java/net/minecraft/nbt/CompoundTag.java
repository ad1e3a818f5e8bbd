// Stand-in for Minecraft's CompoundTag (not served by any registry): a keyed store of string, int, boolean and nested compound values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) {
        this.values.put(key, value);
    }

    public void putInt(String key, int value) {
        this.values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        this.values.put(key, value);
    }

    public void put(String key, CompoundTag value) {
        this.values.put(key, value);
    }

    public Optional<String> getString(String key) {
        return this.values.get(key) instanceof String s ? Optional.of(s) : Optional.empty();
    }

    public String getStringOr(String key, String fallback) {
        return getString(key).orElse(fallback);
    }

    public Optional<Integer> getInt(String key) {
        // Only a value stored by putInt is found here; Minecraft's CompoundTag reads any numeric
        // tag as an int, so a putBoolean value gives 0 or 1 there but empty here.
        return this.values.get(key) instanceof Integer i ? Optional.of(i) : Optional.empty();
    }

    public int getIntOr(String key, int fallback) {
        return getInt(key).orElse(fallback);
    }

    public Optional<Boolean> getBoolean(String key) {
        return this.values.get(key) instanceof Boolean b ? Optional.of(b) : Optional.empty();
    }

    public Optional<CompoundTag> getCompound(String key) {
        return this.values.get(key) instanceof CompoundTag c ? Optional.of(c) : Optional.empty();
    }

    public CompoundTag getCompoundOrEmpty(String key) {
        return getCompound(key).orElseGet(CompoundTag::new);
    }

    public boolean contains(String key) {
        return this.values.containsKey(key);
    }

    public void remove(String key) {
        this.values.remove(key);
    }

    public Set<String> keySet() {
        return this.values.keySet();
    }

    public boolean isEmpty() {
        return this.values.isEmpty();
    }

    /** A deep copy: nested compounds are copied too. */
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        this.values.forEach((k, v) -> copy.values.put(k, v instanceof CompoundTag c ? c.copy() : v));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag other && this.values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    /** SNBT-like text, e.g. {modonomicon_demo:"research_note",count:3}. */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        this.values.forEach((k, v) -> {
            if (out.length() > 1) {
                out.append(',');
            }
            // Booleans print as true or false here, where Minecraft's SNBT writes them as the byte
            // tags 1b and 0b.
            out.append(k).append(':').append(v instanceof String s ? '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"' : v);
        });
        return out.append('}').toString();
    }
}
