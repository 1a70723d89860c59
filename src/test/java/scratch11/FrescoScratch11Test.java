package scratch11;

import static testsupport.TestBackend.waitFor;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.request.ImageRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrescoScratch11Test {
    @Test
    public void load() {
        String url = TestBackend.start();
        Fresco.shutDown();
        Fresco.initialize(RuntimeEnvironment.getApplication(), ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build(), null, false);
        DataSource<CloseableReference<CloseableImage>> ds = Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url + "img/splash.png")), null);
        try { waitFor(ds::isFinished); } catch (Throwable t) { System.out.println("SCRATCH not finished"); }
        System.out.println("SCRATCH finished=" + ds.isFinished() + " failed=" + ds.hasFailed() + " result=" + ds.getResult());
        if (ds.getFailureCause() != null) ds.getFailureCause().printStackTrace(System.out);
        TestBackend.stop();
    }
}
