// Stand-in for the maker's network library (nordebex) ZeroArray: a list of typed values (element 0
// of every game message is the short command id) with its own binary encoding (see ZeroCodec).
// Number getters convert whatever width was put, since senders put the width of their own field.
package com.nordebex.common.data.zero;

import data.Packet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ZeroArray implements Packet {

    final List<ZeroCodec.Value> values = new ArrayList<>();

    private ZeroArray() {
    }

    public static ZeroArray newInstance() {
        return new ZeroArray();
    }

    /** Reads one ZeroArray from the start of data; bytes after it are ignored. */
    public static ZeroArray newFromBinaryData(byte[] data) {
        ZeroCodec.Value value = ZeroCodec.fromBytes(data);
        if (value.type != ZeroCodec.ZERO_ARRAY)
            throw new IllegalArgumentException("Not a ZeroArray, type " + value.type);
        return (ZeroArray) value.data;
    }

    @Override
    public byte[] getBytes() {
        return ZeroCodec.toBytes(new ZeroCodec.Value(ZeroCodec.ZERO_ARRAY, this));
    }

    public int size() {
        return values.size();
    }

    /** True when the element at index holds no value. */
    public boolean isNull(int index) {
        return values.get(index).data == null;
    }

    /** True when there is an element at index and it holds a value. */
    public boolean has(int index) {
        return index < values.size() && values.get(index).data != null;
    }

    private ZeroArray add(byte type, Object data) {
        values.add(new ZeroCodec.Value(type, data));
        return this;
    }

    public ZeroArray putNull() {
        return add(ZeroCodec.NULL, null);
    }

    public ZeroArray putBool(boolean value) {
        return add(ZeroCodec.BOOL, value);
    }

    public ZeroArray putByte(byte value) {
        return add(ZeroCodec.BYTE, value);
    }

    public ZeroArray putShort(short value) {
        return add(ZeroCodec.SHORT, value);
    }

    public ZeroArray putInt(int value) {
        return add(ZeroCodec.INT, value);
    }

    public ZeroArray putLong(long value) {
        return add(ZeroCodec.LONG, value);
    }

    public ZeroArray putString(String value) {
        return add(ZeroCodec.UTF_STRING, value);
    }

    public ZeroArray putBoolArray(Collection<Boolean> value) {
        return add(ZeroCodec.BOOL_ARRAY, new ArrayList<>(value));
    }

    public ZeroArray putByteArray(byte[] value) {
        return add(ZeroCodec.BYTE_ARRAY, value.clone());
    }

    public ZeroArray putShortArray(Collection<Short> value) {
        return add(ZeroCodec.SHORT_ARRAY, new ArrayList<>(value));
    }

    public ZeroArray putStringArray(Collection<String> value) {
        return add(ZeroCodec.UTF_STRING_ARRAY, new ArrayList<>(value));
    }

    private Object get(int index) {
        return values.get(index).data;
    }

    public Boolean getBool(int index) {
        return (Boolean) get(index);
    }

    public Byte getByte(int index) {
        Number value = (Number) get(index);
        return value == null ? null : value.byteValue();
    }

    public Short getShort(int index) {
        Number value = (Number) get(index);
        return value == null ? null : value.shortValue();
    }

    public Integer getInt(int index) {
        Number value = (Number) get(index);
        return value == null ? null : value.intValue();
    }

    public Long getLong(int index) {
        Number value = (Number) get(index);
        return value == null ? null : value.longValue();
    }

    public String getString(int index) {
        return (String) get(index);
    }

    @SuppressWarnings("unchecked")
    public Collection<Boolean> getBoolArray(int index) {
        return (Collection<Boolean>) get(index);
    }

    public byte[] getByteArray(int index) {
        return (byte[]) get(index);
    }

    @SuppressWarnings("unchecked")
    public Collection<Short> getShortArray(int index) {
        return (Collection<Short>) get(index);
    }

    @SuppressWarnings("unchecked")
    public Collection<String> getStringArray(int index) {
        return (Collection<String>) get(index);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
