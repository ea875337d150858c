package model.descriptor;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Describes a field, including its name and properties associated with the field.
 */
public final class FieldDescriptor {

    private final String name;
    /**
     * Keyed by annotation type, so there is at most one property per type. Never modified after
     * construction.
     */
    private final Map<Class<?>, Object> properties;

    private FieldDescriptor( String name,  Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    /**
     * Returns a new {@link Builder} with the given name.
     *
     * @param name the name of the field
     */
    public static Builder builder( String name) {
        return new Builder(name);
    }

    /**
     * Returns a {@link FieldDescriptor} with the given name and no properties.
     *
     * @param name the name of the field
     */
    public static FieldDescriptor of( String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    /**
     * Returns the name of the field.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the property associated with {@code type} if one exists.
     */
    @SuppressWarnings("unchecked")
    public <T extends Annotation> T getProperty( Class<T> type) {
        // Returns null when no property of this type was added. The cast holds because addProperty
        // stores each annotation under its own annotationType().
        return (T) properties.get(type);
    }

    @Override
    public boolean equals( Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }

        FieldDescriptor that = (FieldDescriptor) obj;
        // Both name and every property must match. The same name with different annotations is
        // unequal, which keeps this consistent with hashCode.
        return this.name.equals(that.name) && this.properties.equals(that.properties);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + properties.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "FieldDescriptor{"
                + "name="
                + name
                + ", "
                + "properties="
                + properties.values()
                + "}";
    }

    /**
     * Builder for {@link FieldDescriptor}.
     */
    public static final class Builder {

        private final String name;
        private Map<Class<?>, Object> properties = null;

        Builder( String name) {
            this.name = name;
        }

        /**
         * Builds a {@link FieldDescriptor} with the previously provided {@code name} and
         * {@code properties}.
         */
        public FieldDescriptor build() {
            return new FieldDescriptor(
                    name,
                    properties == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>(properties)));
        }

        /**
         * Adds a properties to the field.
         *
         * @return {@code this}
         */
        public <T extends Annotation> Builder addProperty( T property) {
            if (properties == null) {
                properties = new HashMap<>();
            }
            // A second annotation of the same type replaces the first. A null property throws
            // here.
            properties.put(property.annotationType(), property);
            return this;
        }
    }
}
