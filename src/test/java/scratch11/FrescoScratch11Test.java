package scratch11;

import static testsupport.TestBackend.waitFor;

import android.net.Uri;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.request.ImageRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrescoScratch11Test {
    @Test
    public void load() {
        String url = TestBackend.start();
        DataSource<CloseableReference<CloseableImage>> ds = Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url + "img/splash.png")), null);
        try { waitFor(ds::isFinished); } catch (Throwable t) { System.out.println("SCRATCH not finished"); }
        System.out.println("SCRATCH finished=" + ds.isFinished() + " failed=" + ds.hasFailed() + " result=" + ds.getResult());
        if (ds.getFailureCause() != null) ds.getFailureCause().printStackTrace(System.out);
        TestBackend.stop();
    }
}
