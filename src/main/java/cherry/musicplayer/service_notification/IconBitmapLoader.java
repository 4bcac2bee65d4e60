package cherry.musicplayer.service_notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drarivel.myphotomusicplayer.R;

public class IconBitmapLoader {
    /**
     * Return the Bitmap of the launcher icon, or null if the icon isn't loadable
     */
    public static Bitmap loadLauncherIcon(Context context) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Both Error and Exception are swallowed, so an OutOfMemoryError also gives null.
            // Callers must handle a null bitmap.
            bitmap = BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.ic_launcher, opts);
        } catch (Error e) {
        } catch (Exception e) {
        }
        return bitmap;
    }
}
