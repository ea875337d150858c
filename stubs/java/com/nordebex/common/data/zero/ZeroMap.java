// Stand-in for the maker's network library (nordebex) ZeroMap: typed values under string keys,
// in the binary encoding of ZeroCodec (the datagram envelope {u: client id, d: ZeroArray}).
package com.nordebex.common.data.zero;

import data.Packet;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ZeroMap implements Packet {

    final Map<String, ZeroCodec.Value> values = new LinkedHashMap<>();

    private ZeroMap() {
    }

    public static ZeroMap newInstance() {
        return new ZeroMap();
    }

    /** Reads one ZeroMap from the start of data; bytes after it are ignored. */
    public static ZeroMap newFromBinaryData(byte[] data) {
        ZeroCodec.Value value = ZeroCodec.fromBytes(data);
        if (value.type != ZeroCodec.ZERO_MAP)
            throw new IllegalArgumentException("Not a ZeroMap, type " + value.type);
        return (ZeroMap) value.data;
    }

    @Override
    public byte[] getBytes() {
        return ZeroCodec.toBytes(new ZeroCodec.Value(ZeroCodec.ZERO_MAP, this));
    }

    public ZeroMap putInt(String key, int value) {
        values.put(key, new ZeroCodec.Value(ZeroCodec.INT, value));
        return this;
    }

    public ZeroMap putZeroArray(String key, ZeroArray value) {
        values.put(key, new ZeroCodec.Value(ZeroCodec.ZERO_ARRAY, value));
        return this;
    }

    /** Null when the key is absent. */
    public Integer getInt(String key) {
        ZeroCodec.Value value = values.get(key);
        return value == null ? null : ((Number) value.data).intValue();
    }

    /** Null when the key is absent. */
    public ZeroArray getZeroArray(String key) {
        ZeroCodec.Value value = values.get(key);
        return value == null ? null : (ZeroArray) value.data;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
