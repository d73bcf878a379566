/*
 * Small value types for an item's contact data. Each pairs a check or a formatting step with the
 * platform action it starts: a mailto intent, a browser view, the dialer, or HTML rendered into a
 * text view.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.text.HtmlCompat
import android.util.Patterns
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager

data class EmailAddress(val value: String) {
    /**
     * matches() requires the whole value to fit the platform pattern.
     */
    fun isValid(): Boolean = Patterns.EMAIL_ADDRESS.matcher(value).matches()

    fun writeTo(context: Context) {
        context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$value")))
    }
}

data class Www(val value: String) {
    fun isValid(): Boolean = Patterns.WEB_URL.matcher(value).matches()

    fun openInBrowser(context: Context) {
        val url = if (value.startsWith("http")) value else "http://$value"
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

data class PhoneNumbers(val numbers: List<String>) {
    fun isNotEmpty(): Boolean = numbers.isNotEmpty()

    fun toPrettyString(): String = numbers.joinToString(", ")

    fun openDialer(context: Context, fragmentManager: FragmentManager) {
        val dial = { number: String -> context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))) }
        // A single number is dialed at once; with several, the index chosen in the list picks the
        // number to dial.
        if (numbers.size == 1) dial(numbers[0])
        else AlertDialog.Builder(context)
            .setItems(numbers.toTypedArray()) { _, which -> dial(numbers[which]) }
            .show()
    }
}

data class HtmlDescription(val html: String) {
    fun loadToTextView(textView: TextView) {
        textView.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }
}
