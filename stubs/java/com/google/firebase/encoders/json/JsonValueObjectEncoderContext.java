// Stand-in for Firebase encoders-json com.google.firebase.encoders.json.JsonValueObjectEncoderContext
// (package-private in the SDK, which is served only as an AAR): writes an object as JSON with
// android.util.JsonWriter, using the object and value encoders registered for each class.
package com.google.firebase.encoders.json;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

public final class JsonValueObjectEncoderContext implements ObjectEncoderContext, ValueEncoderContext {

    private final JsonWriter jsonWriter;
    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    private final ObjectEncoder<Object> fallbackEncoder;
    private final boolean ignoreNullValues;
    private JsonValueObjectEncoderContext child;
    private boolean active = true;

    public JsonValueObjectEncoderContext(
            Writer writer,
            Map<Class<?>, ObjectEncoder<?>> objectEncoders,
            Map<Class<?>, ValueEncoder<?>> valueEncoders,
            ObjectEncoder<Object> fallbackEncoder,
            boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    private JsonValueObjectEncoderContext(JsonValueObjectEncoderContext parent) {
        this.jsonWriter = parent.jsonWriter;
        this.objectEncoders = parent.objectEncoders;
        this.valueEncoders = parent.valueEncoders;
        this.fallbackEncoder = parent.fallbackEncoder;
        this.ignoreNullValues = parent.ignoreNullValues;
    }

    /** Closes an open nested object first, so fields land in the object they belong to. */
    private void maybeUnNest() throws IOException {
        if (!active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
        if (child != null) {
            child.maybeUnNest();
            child.active = false;
            child = null;
            jsonWriter.endObject();
        }
    }

    @Override
    public JsonValueObjectEncoderContext add(String name, Object o) throws IOException {
        maybeUnNest();
        if (o == null && ignoreNullValues) {
            return this;
        }
        jsonWriter.name(name);
        return add(o, false);
    }

    @Override
    public JsonValueObjectEncoderContext add(String name, double value) throws IOException {
        maybeUnNest();
        jsonWriter.name(name);
        return add(value);
    }

    @Override
    public JsonValueObjectEncoderContext add(String name, int value) throws IOException {
        maybeUnNest();
        jsonWriter.name(name);
        return add(value);
    }

    @Override
    public JsonValueObjectEncoderContext add(String name, long value) throws IOException {
        maybeUnNest();
        jsonWriter.name(name);
        return add(value);
    }

    @Override
    public JsonValueObjectEncoderContext add(String name, boolean value) throws IOException {
        maybeUnNest();
        jsonWriter.name(name);
        return add(value);
    }

    @Override
    public JsonValueObjectEncoderContext add(FieldDescriptor field, Object o) throws IOException {
        return add(field.getName(), o);
    }

    @Override
    public JsonValueObjectEncoderContext add(FieldDescriptor field, float value) throws IOException {
        return add(field.getName(), (double) value);
    }

    @Override
    public JsonValueObjectEncoderContext add(FieldDescriptor field, double value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public JsonValueObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public JsonValueObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public JsonValueObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext inline(Object value) throws IOException {
        return add(value, true);
    }

    @Override
    public ObjectEncoderContext nested(String name) throws IOException {
        maybeUnNest();
        child = new JsonValueObjectEncoderContext(this);
        jsonWriter.name(name);
        jsonWriter.beginObject();
        return child;
    }

    @Override
    public ObjectEncoderContext nested(FieldDescriptor field) throws IOException {
        return nested(field.getName());
    }

    @Override
    public JsonValueObjectEncoderContext add(String value) throws IOException {
        maybeUnNest();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public JsonValueObjectEncoderContext add(float value) throws IOException {
        return add((double) value);
    }

    @Override
    public JsonValueObjectEncoderContext add(double value) throws IOException {
        maybeUnNest();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public JsonValueObjectEncoderContext add(int value) throws IOException {
        maybeUnNest();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public JsonValueObjectEncoderContext add(long value) throws IOException {
        maybeUnNest();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public JsonValueObjectEncoderContext add(boolean value) throws IOException {
        maybeUnNest();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public JsonValueObjectEncoderContext add(byte[] bytes) throws IOException {
        maybeUnNest();
        if (bytes == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
        }
        return this;
    }

    /**
     * Writes one value: null, numbers, strings, booleans, arrays, collections and maps directly;
     * other objects through their registered encoder (inline: without an enclosing JSON object).
     */
    @SuppressWarnings("unchecked")
    public JsonValueObjectEncoderContext add(Object o, boolean inline) throws IOException {
        if (inline && cannotBeInline(o)) {
            throw new EncodingException(
                    String.format("%s cannot be encoded inline", o == null ? null : o.getClass()));
        }
        if (o == null) {
            jsonWriter.nullValue();
            return this;
        }
        if (o instanceof Number) {
            jsonWriter.value((Number) o);
            return this;
        }
        if (o.getClass().isArray()) {
            if (o instanceof byte[]) {
                return add((byte[]) o);
            }
            jsonWriter.beginArray();
            int length = java.lang.reflect.Array.getLength(o);
            for (int i = 0; i < length; i++) {
                add(java.lang.reflect.Array.get(o, i), false);
            }
            jsonWriter.endArray();
            return this;
        }
        if (o instanceof Collection) {
            jsonWriter.beginArray();
            for (Object element : (Collection<?>) o) {
                add(element, false);
            }
            jsonWriter.endArray();
            return this;
        }
        if (o instanceof Map) {
            jsonWriter.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
                Object key = entry.getKey();
                if (!(key instanceof String)) {
                    throw new EncodingException(
                            String.format("Only String keys are currently supported in maps, got %s of type %s instead.",
                                    key, key == null ? null : key.getClass()));
                }
                add((String) key, entry.getValue());
            }
            jsonWriter.endObject();
            return this;
        }
        ObjectEncoder<Object> objectEncoder = (ObjectEncoder<Object>) objectEncoders.get(o.getClass());
        if (objectEncoder != null) {
            return encodeObject(objectEncoder, o, inline);
        }
        ValueEncoder<Object> valueEncoder = (ValueEncoder<Object>) valueEncoders.get(o.getClass());
        if (valueEncoder != null) {
            valueEncoder.encode(o, this);
            return this;
        }
        if (o instanceof Enum) {
            return add(((Enum<?>) o).name());
        }
        return encodeObject(fallbackEncoder, o, inline);
    }

    private JsonValueObjectEncoderContext encodeObject(ObjectEncoder<Object> encoder, Object o, boolean inline)
            throws IOException {
        if (!inline) {
            jsonWriter.beginObject();
        }
        encoder.encode(o, this);
        if (!inline) {
            jsonWriter.endObject();
        }
        return this;
    }

    private static boolean cannotBeInline(Object value) {
        return value == null
                || value.getClass().isArray()
                || value instanceof Collection
                || value instanceof java.util.Date
                || value instanceof Enum
                || value instanceof Number;
    }

    /** Closes any open nested object and flushes the writer. */
    public void close() throws IOException {
        maybeUnNest();
        jsonWriter.flush();
    }
}
