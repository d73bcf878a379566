/*
 * Runs startup over all components and publishes a shared base URL and a shared Router holder. The
 * database is created on an IO thread before onCreate returns, so screens can query it at once.
 * The segment query, the Router build and all task execution then run on one worker thread.
 * Callers that need the Router go through controlledRouter, which hands it to them on the main
 * thread once it's loaded.
 */
package pl.norririo.framework.core_treespot_framework.configuration

import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.core_treespot_framework.R
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.coretreespotbridge.router.Router
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import kotlin.concurrent.thread

/** Starts the components: Koin, the database (before the first screen), then the Router and tasks. */
abstract class TreespotApplication : Application() {

    abstract val components: List<ApplicationComponent>

    override fun onCreate() {
        super.onCreate()
        // Set first, because GuideTaskProvider's default argument reads this lateinit context.
        DatabaseInterferer.context = this
        baseUrl = getString(R.string.base_url)
        startKoin {
            androidContext(this@TreespotApplication)
            modules(components.flatMap { it.modules })
        }
        components.forEach { it.onDatabaseManagerCreation(this, baseUrl) }
        // runBlocking holds the main thread until every component's database creation finishes;
        // the components run one after another.
        runBlocking(Dispatchers.IO) { components.forEach { it.onDatabaseCreation() } }
        val preferences = SynchronizationPreferences(this)
        thread(name = "treespot-start") {
            // Runs on the worker thread against the database created above; each distinct trip id
            // becomes an ItemId.
            val tripIds = TreespotDatabaseManager.query(RawSql("SELECT DISTINCT trip_id FROM segment", emptyArray())) {
                ItemId(it.getInt(0))
            }
            // getSegments is suspend, so it runs blocking on this worker thread; load then hands
            // the Router to the main thread.
            controlledRouter.load(Router(runBlocking { TripRepository().getSegments(tripIds) }))
            // Each component gets an empty extras bundle, and all of its tasks run one by one on
            // this thread.
            components.flatMap { it.getBackgroundTasks(Bundle()) + it.getServiceTaskProvider(preferences).getTasks() }
                .forEach { it.execute() }
        }
        // Runs on the main thread without waiting for the worker thread.
        components.forEach { it.initStartTasks() }
    }

    /** Runs blocks with the Router on the main thread; those posted before it's loaded wait. */
    class ControlledRouter {
        /**
         * Both fields are touched only inside onMain blocks, so they're always read and written on
         * the main thread.
         */
        private var router: Router? = null
        private val waiting = mutableListOf<(Router) -> Unit>()

        fun post(block: (Router) -> Unit) {
            // The check and the queueing both happen on the main looper, so no block can slip in
            // between load's assignment and its drain.
            onMain { router?.let(block) ?: waiting.add(block) }
        }

        /**
         * Queued blocks run in the order they were posted, and blocks posted later run directly
         * with the stored router.
         */
        internal fun load(router: Router) = onMain {
            this.router = router
            waiting.forEach { it(router) }
            waiting.clear()
        }

        private fun onMain(block: () -> Unit) {
            // Even a caller already on the main thread runs the block later, from the looper's
            // queue, not inline.
            Handler(Looper.getMainLooper()).post(block)
        }
    }

    companion object {
        /**
         * Reading this before onCreate sets it throws UninitializedPropertyAccessException.
         */
        lateinit var baseUrl: String
            private set
        val controlledRouter = ControlledRouter()
    }
}
