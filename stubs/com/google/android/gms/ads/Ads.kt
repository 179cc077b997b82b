// Stand-in for the ads SDK, which no registry here serves: there is no ad network, so nothing is
// ever loaded or shown. Only the members that the app calls are here.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The banner: an empty view that stays empty. */
class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun loadAd(adRequest: AdRequest) {}
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError

class LoadAdError : AdError()

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
    open fun onAdDismissedFullScreenContent() {}
}
