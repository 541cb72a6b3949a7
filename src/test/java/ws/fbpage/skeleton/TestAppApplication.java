/*
 * Hosts the app under Robolectric with the app's own startup, but puts SoLoader in test mode first
 * and then initializes Fresco again with native code turned off.
 */
package ws.fbpage.skeleton;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;

/**
 * The app's Application as Robolectric hosts it: SoLoader has no native library folder on the JVM,
 * and Fresco's native memory never answers there, so Fresco runs on its Java code paths.
 */
public class TestAppApplication extends AppApplication {
    @Override
    public void onCreate() {
        // Must come before super.onCreate, whose Fresco.initialize already goes through SoLoader.
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }
}
