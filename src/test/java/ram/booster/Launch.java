/*
 * Starts the app from its launch intent the way a launcher does, renders each screen's decor view
 * into a bitmap and saves it as a PNG. The start screen's image click yields the next intent,
 * which is opened and captured in turn. Native graphics mode makes the drawing real.
 */
package ram.booster;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import ram.booster.acelerador.es.R;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as a launcher does and writes pictures of its screens to target/ (mvn -B test -Dtest=Launch). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        // The intent comes from the package manager, so the first screen is whichever activity the
        // manifest marks as launcher.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ram.booster.acelerador.es");
        Activity first = open(intent, "target/first.png");
        first.findViewById(R.id.imageView2).performClick();
        open(shadowOf(first).getNextStartedActivity(), "target/main.png");
    }

    private static Activity open(Intent intent, String png) throws Exception {
        // The activity class is loaded from the intent's component name, so any screen the intent
        // targets can be opened.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        View decor = activity.getWindow().getDecorView();
        // Width and height come from the laid-out decor after setup.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }
}
