package app.image.loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * An {@link ModelLoader} for converting byte arrays into data types
 * that Glide can decode.
 *
 * @param <Data> The type of data this {@link ModelLoader} will convert the bytes contained in
 *               a byte array into.
 */
public class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {
    /**
     * An interface for converting byte arrays to and from data.
     *
     * @param <Data> The type of data to convert bytes to and from.
     */
    public interface ByteArrayConverter<Data> {
        /**
         * Called on every load, so each request gets a new wrapper around the same array.
         */
        Data convert(byte[] model);

        /**
         * Reports the type convert produces, for matching with decoders.
         */
        Class<Data> getDataClass();
    }

    private final ByteArrayConverter<Data> converter;

    public ByteArrayLoader(ByteArrayConverter<Data> converter) {
        this.converter = converter;
    }

    @Override
    public LoadData<Data> buildLoadData(
            @NonNull byte[] model, int width, int height, @NonNull Options options) {
        // The key is built from the array object itself.
        return new LoadData<>(new ObjectKey(model), new ByteArrayFetcher<>(model, converter));
    }

    @Override
    public boolean handles(@NonNull byte[] model) {
        // Any byte array is accepted, including an empty one.
        return true;
    }

    /**
     * Fetches data from a byte array.
     *
     * @param <Data> The type of data obtained from the byte array.
     */
    private static class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        private final byte[] bytes;
        private final ByteArrayConverter<Data> converter;

        ByteArrayFetcher(byte[] bytes, ByteArrayConverter<Data> converter) {
            this.bytes = bytes;
            this.converter = converter;
        }

        @Override
        public void loadData(
                @NonNull Priority priority, @NonNull DataCallback<? super Data> callback) {
            // Conversion is synchronous, so the callback fires before loadData returns.
            callback.onDataReady(converter.convert(bytes));
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @Override
        public @NonNull
        Class<Data> getDataClass() {
            // Must agree with the type that convert actually returns.
            return converter.getDataClass();
        }

        @Override
        public @NonNull
        DataSource getDataSource() {
            // The bytes are already in memory, so the source is reported as local.
            return DataSource.LOCAL;
        }
    }

    /**
     * A factory for reading {@link InputStream}s from byte arrays.
     */
    public static class ByteArrayStreamFactory implements ModelLoaderFactory<byte[], InputStream> {
        @Override
        public ModelLoader<byte[], InputStream> build(
                @NonNull MultiModelLoaderFactory unused) {
            return new ByteArrayLoader<>(new ByteArrayConverter<InputStream>() {
                @Override
                public InputStream convert(byte[] model) {
                    // The stream reads the given array directly, so changing the array afterwards
                    // changes what is read.
                    return new ByteArrayInputStream(model);
                }

                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }
            });
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * A factory for wrapping byte array in {@link ByteBuffer}s.
     */
    public static class ByteArrayBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {
        @Override
        public ModelLoader<byte[], ByteBuffer> build(
                @NonNull MultiModelLoaderFactory unused) {
            return new ByteArrayLoader<>(new ByteArrayConverter<ByteBuffer>() {
                @Override
                public ByteBuffer convert(byte[] model) {
                    // The buffer is backed by the array, so writes through either one show in the
                    // other.
                    return ByteBuffer.wrap(model);
                }

                @Override
                public Class<ByteBuffer> getDataClass() {
                    return ByteBuffer.class;
                }
            });
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
