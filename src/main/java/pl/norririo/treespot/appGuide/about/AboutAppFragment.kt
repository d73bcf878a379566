/*
 * Fills the about screen with an article's name and description, looked up by the slug in the
 * fragment's arguments.
 */
package pl.norririo.treespot.appGuide.about

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import org.koin.android.ext.android.inject
import pl.norririo.framework.guide.extensions.getSlug
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository

class AboutAppFragment : Fragment(R.layout.fragment_about_app) {

    private val articleRepository: ArticleRepository by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments or a slug, the layout stays as it was inflated.
        val slug = arguments?.getSlug() ?: return
        // The coroutine is tied to the view lifecycle, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Any failure from the repository is swallowed and leaves the screen unfilled.
            val article = runCatching { articleRepository.getArticleDetailBySlug(slug) }.getOrNull()
                ?: return@launchWhenCreated
            view.findViewById<TextView>(R.id.about_app_name).text = article.name
            article.description.loadToTextView(view.findViewById(R.id.about_app_description))
        }
    }
}
