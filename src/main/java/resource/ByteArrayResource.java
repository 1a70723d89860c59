/*
 * Exposes a byte array as a Glide resource whose size is its length in bytes. get returns the
 * stored array itself, and recycle releases nothing.
 */
package resource;

import com.bumptech.glide.load.engine.Resource;

import common.ByteArrayUtils;

/**
 * Wraps a byte array as a resource.
 */
public class ByteArrayResource implements Resource<byte[]> {
    private final byte[] data;

    public ByteArrayResource(byte[] data) {
        this.data = ByteArrayUtils.copy(data);
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        return data;
    }

    @Override
    public int getSize() {
        return data.length;
    }

    @Override
    public void recycle() {
        // no-op
    }
}
