package pl.norririo.library.location_provider_library.permission

import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicInteger

class PermissionManager(private val activity: FragmentActivity) {

    /**
     * Each subscription asks for the camera permission and emits once whether it is granted
     * (true at once when it already is).
     */
    val cameraPermission: Observable<Boolean> = Observable.create { emitter ->
        val launcher = activity.activityResultRegistry.register(
            "camera_permission_${requestKeys.incrementAndGet()}",
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            emitter.onNext(granted)
            emitter.onComplete()
        }
        emitter.setCancellable { launcher.unregister() }
        launcher.launch(Manifest.permission.CAMERA)
    }

    private companion object {
        val requestKeys = AtomicInteger()
    }
}
