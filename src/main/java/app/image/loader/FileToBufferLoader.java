/*
 * A Glide loader that reads a whole local File into a ByteBuffer through ByteBufferUtil.fromFile.
 * The factory builds a loader, the loader keys each load by the File, and the fetcher does the
 * read in loadData. The result is a finished buffer with no open handle, so cleanup and cancel
 * have nothing to do. Read errors are logged at debug level and passed to Glide as a load failure.
 */
package app.image.loader;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.ByteBufferUtil;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

// 将磁盘上的文件加载为ByteBuffer。
public class FileToBufferLoader implements ModelLoader<File, ByteBuffer> {
    /**
     * Log filtering uses this tag, not the class name.
     */
    private static final String TAG = "ByteBufferFileLoader";

    @Override
    public LoadData<ByteBuffer> buildLoadData(
            @NonNull File model, int width, int height, @NonNull Options options) {
        return new LoadData<>(new ObjectKey(model), new FileBufferFetcher(model));
    }

    @Override
    public boolean handles(@NonNull File model) {
        // Accepts every File; a missing file shows up as an IOException in loadData.
        return true;
    }

    private static final class FileBufferFetcher implements DataFetcher<ByteBuffer> {
        private final File file;

        FileBufferFetcher(File file) {
            this.file = file;
        }

        @Override
        public void loadData(
                @NonNull Priority priority, @NonNull DataCallback<? super ByteBuffer> callback) {
            try {
                // The whole file is read in this call, so large files take their full size in
                // buffer memory.
                ByteBuffer result = ByteBufferUtil.fromFile(file);
                callback.onDataReady(result);
            } catch (IOException e) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Failed to obtain ByteBuffer for file", e);
                }
                // Glide gets the IOException itself as the reason for the failure.
                callback.onLoadFailed(e);
            }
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
        Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public @NonNull
        DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }

    public static class FileBufferFactory implements ModelLoaderFactory<File, ByteBuffer> {

        @Override
        public ModelLoader<File, ByteBuffer> build(
                @NonNull MultiModelLoaderFactory multiFactory) {
            return new FileToBufferLoader();
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

}
