package app.image.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;

import java.io.InputStream;

/**
 * An {@link ModelLoader} for obtaining {@link AssetFileDescriptor}s and {@link
 * InputStream}s from Android application asset Uris.
 *
 * @param <Data> The type of data that will be loaded for the asset (e.g.
 *               {@link InputStream}).
 */
public class AssetUriLoader<Data> implements ModelLoader<Uri, Data> {

    private static final int ASSET_PREFIX_LENGTH =
            (ContentResolver.SCHEME_FILE
                    + ":///"
                    + "android_asset/")
                    .length();

    private final AssetManager assetManager;
    private final AssetOpener<Data> opener;

    public AssetUriLoader(AssetManager assetManager, AssetOpener<Data> opener) {
        this.assetManager = assetManager;
        this.opener = opener;
    }

    @Override
    public LoadData<Data> buildLoadData(
            @NonNull Uri uri, int width, int height, @NonNull Options options) {
        // Assumes the URI string starts with exactly that prefix, since a fixed count of
        // characters is removed. The cache key is the full URI.
        return new LoadData<>(
                new ObjectKey(uri), opener.open(assetManager, uri.toString().substring(ASSET_PREFIX_LENGTH)));
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        // The empty check prevents get(0) from failing on a URI with no path.
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0));
    }

    /**
     * A factory for obtaining {@link InputStream}s from Android application asset Uris.
     */
    public static class AssetStreamFactory implements ModelLoaderFactory<Uri, InputStream>, AssetOpener<InputStream> {
        private final AssetManager assetManager;

        public AssetStreamFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // The factory serves both as the opener and as the source of the AssetManager.
            return new AssetUriLoader<>(assetManager, this);
        }

        @Override
        public DataFetcher<InputStream> open(AssetManager assetManager, String path) {
            return new StreamAssetPathFetcher(assetManager, path);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * A factory for obtaining {@link AssetFileDescriptor}s from Android application asset Uris.
     */
    public static class AssetFileDescriptorFactory implements ModelLoaderFactory<Uri, AssetFileDescriptor>,
            AssetOpener<AssetFileDescriptor> {
        private final AssetManager assetManager;

        public AssetFileDescriptorFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public ModelLoader<Uri, AssetFileDescriptor> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new AssetUriLoader<>(assetManager, this);
        }

        @Override
        public DataFetcher<AssetFileDescriptor> open(AssetManager assetManager, String path) {
            // Returns a descriptor fetcher instead of a stream, for decoders that need a file
            // descriptor.
            return new FileDescriptorAssetPathFetcher(assetManager, path);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * Fetches data from an asset.
     *
     * @param <Data> The type of data that will be obtained for the given asset (eg
     *               {@link InputStream}).
     */
    public interface AssetOpener<Data> {
        /**
         * Turns an asset-relative path such as "img/a.png" into a fetcher of the chosen data type.
         */
        DataFetcher<Data> open(AssetManager assetManager, String path);
    }
}
