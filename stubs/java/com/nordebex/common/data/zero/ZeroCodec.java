// Stand-in for the binary codec of the maker's network library (nordebex common.data.zero): an
// encoding of its own, shared by the game and the stand-in server. Every value is a type byte
// followed by its body, big-endian: numbers at their own width, a string as an int count of chars
// and two bytes a char (so any Java string comes back exactly), an array as an int count and its
// items, a ZeroArray as an int count of typed values, a ZeroMap as an int count of (string key,
// typed value) pairs. Each value ends where its own header says, so bytes after it are ignored.
package com.nordebex.common.data.zero;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Encodes and decodes typed values recursively: write emits the type byte and then the body, and
 * read switches on that byte and rebuilds ZeroArray and ZeroMap contents by filling their
 * package-level collections, so nested arrays and maps round-trip through the same two methods.
 */
final class ZeroCodec {

    static final byte NULL = 0;
    static final byte BOOL = 1;
    static final byte BYTE = 2;
    static final byte SHORT = 3;
    static final byte INT = 4;
    static final byte LONG = 5;
    static final byte UTF_STRING = 6;
    static final byte BOOL_ARRAY = 7;
    static final byte BYTE_ARRAY = 8;
    static final byte SHORT_ARRAY = 9;
    static final byte UTF_STRING_ARRAY = 10;
    static final byte ZERO_ARRAY = 11;
    static final byte ZERO_MAP = 12;

    /** One typed element of a ZeroArray or value of a ZeroMap. */
    static final class Value {
        final byte type;
        final Object data;

        Value(byte type, Object data) {
            this.type = type;
            this.data = data;
        }

        @Override
        public String toString() {
            return data instanceof byte[] ? java.util.Arrays.toString((byte[]) data) : String.valueOf(data);
        }
    }

    private ZeroCodec() {
    }

    static byte[] toBytes(Value value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            write(out, value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    static Value fromBytes(byte[] data) {
        try (DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(data))) {
            return read(in);
        } catch (IOException e) {
            throw new IllegalArgumentException("Bad zero data: " + e, e);
        }
    }

    @SuppressWarnings("unchecked")
    static void write(DataOutputStream out, Value value) throws IOException {
        out.writeByte(value.type);
        switch (value.type) {
            case NULL:
                break;
            case BOOL:
                out.writeBoolean((Boolean) value.data);
                break;
            case BYTE:
                out.writeByte((Byte) value.data);
                break;
            case SHORT:
                out.writeShort((Short) value.data);
                break;
            case INT:
                out.writeInt((Integer) value.data);
                break;
            case LONG:
                out.writeLong((Long) value.data);
                break;
            case UTF_STRING:
                writeString(out, (String) value.data);
                break;
            case BOOL_ARRAY: {
                Collection<Boolean> items = (Collection<Boolean>) value.data;
                out.writeInt(items.size());
                for (Boolean item : items)
                    out.writeBoolean(item);
                break;
            }
            case BYTE_ARRAY: {
                byte[] items = (byte[]) value.data;
                out.writeInt(items.length);
                out.write(items);
                break;
            }
            case SHORT_ARRAY: {
                Collection<Short> items = (Collection<Short>) value.data;
                out.writeInt(items.size());
                for (Short item : items)
                    out.writeShort(item);
                break;
            }
            case UTF_STRING_ARRAY: {
                Collection<String> items = (Collection<String>) value.data;
                out.writeInt(items.size());
                for (String item : items)
                    writeString(out, item);
                break;
            }
            case ZERO_ARRAY: {
                List<Value> items = ((ZeroArray) value.data).values;
                out.writeInt(items.size());
                for (Value item : items)
                    write(out, item);
                break;
            }
            case ZERO_MAP: {
                java.util.Map<String, Value> entries = ((ZeroMap) value.data).values;
                out.writeInt(entries.size());
                for (java.util.Map.Entry<String, Value> entry : entries.entrySet()) {
                    writeString(out, entry.getKey());
                    write(out, entry.getValue());
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown zero type " + value.type);
        }
    }

    static Value read(DataInputStream in) throws IOException {
        byte type = in.readByte();
        switch (type) {
            case NULL:
                return new Value(type, null);
            case BOOL:
                return new Value(type, in.readBoolean());
            case BYTE:
                return new Value(type, in.readByte());
            case SHORT:
                return new Value(type, in.readShort());
            case INT:
                return new Value(type, in.readInt());
            case LONG:
                return new Value(type, in.readLong());
            case UTF_STRING:
                return new Value(type, readString(in));
            case BOOL_ARRAY: {
                int count = in.readInt();
                List<Boolean> items = new ArrayList<>();
                for (int i = 0; i < count; i++)
                    items.add(in.readBoolean());
                return new Value(type, items);
            }
            case BYTE_ARRAY: {
                byte[] items = new byte[in.readInt()];
                in.readFully(items);
                return new Value(type, items);
            }
            case SHORT_ARRAY: {
                int count = in.readInt();
                List<Short> items = new ArrayList<>();
                for (int i = 0; i < count; i++)
                    items.add(in.readShort());
                return new Value(type, items);
            }
            case UTF_STRING_ARRAY: {
                int count = in.readInt();
                List<String> items = new ArrayList<>();
                for (int i = 0; i < count; i++)
                    items.add(readString(in));
                return new Value(type, items);
            }
            case ZERO_ARRAY: {
                int count = in.readInt();
                ZeroArray array = ZeroArray.newInstance();
                for (int i = 0; i < count; i++)
                    array.values.add(read(in));
                return new Value(type, array);
            }
            case ZERO_MAP: {
                int count = in.readInt();
                ZeroMap map = ZeroMap.newInstance();
                for (int i = 0; i < count; i++) {
                    String key = readString(in);
                    map.values.put(key, read(in));
                }
                return new Value(type, map);
            }
            default:
                throw new IOException("Unknown zero type " + type);
        }
    }

    private static void writeString(DataOutputStream out, String text) throws IOException {
        out.writeInt(text.length());
        out.writeChars(text);
    }

    private static String readString(DataInputStream in) throws IOException {
        int length = in.readInt();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++)
            text.append(in.readChar());
        return text.toString();
    }
}
