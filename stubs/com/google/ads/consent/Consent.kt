// Stand-in for the consent SDK, which no registry here serves: the consent service can't be
// reached, so every update and every form load reports a failure to its listener.
package com.google.ads.consent

import android.content.Context
import java.net.URL

enum class ConsentStatus { UNKNOWN, NON_PERSONALIZED, PERSONALIZED }

interface ConsentInfoUpdateListener {
    fun onConsentInfoUpdated(consentStatus: ConsentStatus)
    fun onFailedToUpdateConsentInfo(errorDescription: String)
}

class ConsentInformation private constructor() {
    fun requestConsentInfoUpdate(publisherIds: Array<String>, listener: ConsentInfoUpdateListener) {
        listener.onFailedToUpdateConsentInfo("Consent service unreachable")
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = ConsentInformation()
    }
}

abstract class ConsentFormListener {
    open fun onConsentFormLoaded() {}
    open fun onConsentFormOpened() {}
    open fun onConsentFormClosed(consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?) {}
    open fun onConsentFormError(errorDescription: String?) {}
}

class ConsentForm private constructor(private val listener: ConsentFormListener?) {
    fun load() {
        listener?.onConsentFormError("Consent service unreachable")
    }

    /**
     * This stub's show does nothing, whereas the consent SDK's form shows its consent dialog once
     * loaded.
     */
    fun show() {}

    class Builder(context: Context, privacyUrl: URL?) {
        private var listener: ConsentFormListener? = null
        fun withListener(listener: ConsentFormListener) = apply { this.listener = listener }
        fun withPersonalizedAdsOption() = this
        fun withNonPersonalizedAdsOption() = this
        fun build() = ConsentForm(listener)
    }
}
