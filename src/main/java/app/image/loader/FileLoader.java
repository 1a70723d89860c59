/*
 * A Glide loader that turns a local File into whatever data type its FileOpener produces: an
 * InputStream or a read-only ParcelFileDescriptor. Glide asks a factory for a loader, asks the
 * loader for LoadData keyed by the file, and then runs the fetcher. The fetcher opens the file in
 * loadData and closes the opened data in cleanup. The same opener is shared by the factory, every
 * loader it builds and every fetcher, and it decides the data class reported to Glide.
 */
package app.image.loader;

import android.os.ParcelFileDescriptor;
import android.util.Log;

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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 可以将本地文件加载为data type.
 *
 * @param <Data> The type of data that will be loaded from the file (eg {@link InputStream} or {@link ParcelFileDescriptor}).
 */
public class FileLoader<Data> implements ModelLoader<File, Data> {
    /**
     * Debug logging under this tag appears only when the tag is loggable at DEBUG level.
     */
    private static final String TAG = "FileLoader";

    private final FileOpener<Data> fileOpener;

    public FileLoader(FileOpener<Data> fileOpener) {
        this.fileOpener = fileOpener;
    }

    @Override
    public LoadData<Data> buildLoadData(
            @NonNull File file, int width, int height, @NonNull Options options) {
        // The cache key is the File object itself, so two File objects for the same path give
        // equal keys.
        return new LoadData<>(new ObjectKey(file), new FileFetcher<>(file, fileOpener));
    }

    @Override
    public boolean handles(@NonNull File file) {
        // Accepts every File; an unreadable file fails later, in loadData.
        return true;
    }

    private static final class FileFetcher<Data> implements DataFetcher<Data> {
        private final File file;
        private final FileOpener<Data> opener;
        /**
         * Kept so cleanup can close what was opened; it stays null if open threw, and then cleanup
         * has nothing to close.
         */
        private Data data;

        FileFetcher(File file, FileOpener<Data> opener) {
            this.file = file;
            this.opener = opener;
        }

        @Override
        public void loadData(
                @NonNull Priority priority, @NonNull DataCallback<? super Data> callback) {
            try {
                data = opener.open(file);
                // The caller gets the open data and cleanup closes it later, so the data must not
                // be closed here.
                callback.onDataReady(data);
            } catch (FileNotFoundException e) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Failed to open file", e);
                }
                // Only FileNotFoundException is turned into a load failure; any other exception
                // from the opener is not caught here.
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            if (data != null) {
                try {
                    // A failure while closing is swallowed, because the load result has already
                    // been delivered.
                    opener.close(data);
                } catch (IOException e) {
                    // Ignored
                }
            }
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @Override
        public @NonNull
        Class<Data> getDataClass() {
            return opener.getDataClass();
        }

        @Override
        public @NonNull
        DataSource getDataSource() {
            // Tells Glide the bytes came from the device rather than from the network.
            return DataSource.LOCAL;
        }
    }

    /**
     * Opens a resource as a specific data type.
     *
     * @param <Data> The type of data that will be loaded.
     */
    public interface FileOpener<Data> {
        /**
         * Opens the given file as a specific data type.
         */
        Data open(File file) throws FileNotFoundException;

        /**
         * Closes the given data.
         */
        void close(Data data) throws IOException;

        /**
         * Returns the type of data that will be returned by {@link #open(File)}.
         */
        Class<Data> getDataClass();
    }

    /**
     * Supplies the same opener to each loader it builds; the final build and teardown methods
     * leave subclasses to choose only the opener.
     */
    public static class FileLoaderFactory<Data> implements ModelLoaderFactory<File, Data> {
        private final FileOpener<Data> opener;

        public FileLoaderFactory(FileOpener<Data> opener) {
            this.opener = opener;
        }

        @Override
        public final ModelLoader<File, Data> build(MultiModelLoaderFactory multiFactory) {
            return new FileLoader<>(opener);
        }

        @Override
        public final void teardown() {
            // Do nothing.
        }
    }

    public static class FileStreamFactory extends FileLoaderFactory<InputStream> {
        public FileStreamFactory() {
            super(
                    new FileOpener<InputStream>() {
                        @Override
                        public InputStream open(File file) throws FileNotFoundException {
                            // Throws FileNotFoundException for a missing or unreadable file, which
                            // loadData reports through onLoadFailed.
                            return new FileInputStream(file);
                        }

                        @Override
                        public void close(InputStream inputStream) throws IOException {
                            inputStream.close();
                        }

                        @Override
                        public Class<InputStream> getDataClass() {
                            return InputStream.class;
                        }
                    });
        }
    }

    public static class FileDescriptorFactory extends FileLoaderFactory<ParcelFileDescriptor> {
        public FileDescriptorFactory() {
            super(
                    new FileOpener<ParcelFileDescriptor>() {
                        @Override
                        public ParcelFileDescriptor open(File file) throws FileNotFoundException {
                            // Opened read-only, so the loader never gets write access to the file.
                            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                        }

                        @Override
                        public void close(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
                            parcelFileDescriptor.close();
                        }

                        @Override
                        public Class<ParcelFileDescriptor> getDataClass() {
                            return ParcelFileDescriptor.class;
                        }
                    });
        }
    }
}
