/*
 * Shows the main menu screen: it inflates a layout, starts loading one interstitial ad in the
 * background, applies an asset font to five text views, and wires four of them to navigation
 * actions leading away from this destination. The ad lives in the interstitial field, which the
 * load callback fills and the show callback clears, so a loaded ad is shown at most once and only
 * if loading finished before the tap. Every click handler sets screenDepth on the hosting
 * MainActivity to 2 before navigating.
 */
package com.renvotec.a7adeth

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class Main_frag : Fragment() {

    /**
     * Holds the ad between loading and showing; it is null before loading finishes, after a failed
     * load, and once the ad has been shown.
     */
    private var interstitial: InterstitialAd? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.main_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adRequest = AdRequest.Builder().build()
        val adUnitId = "ca-app-pub-0000000000000000/0000000000"
        // Loading is asynchronous and starts on every view creation, so coming back to this screen
        // requests a fresh ad.
        InterstitialAd.load(requireContext(), adUnitId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Keeping the field null makes the click handler skip showing and just navigate.
                interstitial = null
            }
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitial = ad
                // The ad is only available once loading finishes, so the callback is attached here
                interstitial?.apply {
                    fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdShowedFullScreenContent() {
                            // Cleared as soon as it shows, so later taps navigate without an ad
                            // until the view is recreated and a new ad loads.
                            interstitial = null
                        }
                        override fun onAdFailedToShowFullScreenContent(error: AdError) {}
                        override fun onAdDismissedFullScreenContent() {}
                    }
                }
            }
        })

        // One typeface is loaded from the assets and shared by all five text views;
        // createFromAsset throws if the font file is missing.
        val tf = Typeface.createFromAsset(requireActivity().assets,"fonts/sakkal_majalla.ttf")
        requireView().findViewById<TextView>(R.id.textView7).typeface = tf
        requireView().findViewById<TextView>(R.id.textView6).typeface = tf
        requireView().findViewById<TextView>(R.id.textView5).typeface = tf
        requireView().findViewById<TextView>(R.id.textView4).typeface = tf
        requireView().findViewById<TextView>(R.id.textView2).typeface = tf

        requireView().findViewById<TextView>(R.id.textView6).setOnClickListener{
            (this.activity as MainActivity).screenDepth = 2F
            // Navigating only while this fragment is the current destination keeps a quick second
            // tap from firing the action from a destination where it doesn't apply.
            if (view.findNavController().currentDestination?.id == R.id.main_frag)
                view.findNavController().navigate(R.id.action_main_frag_to_search)
        }
        requireView().findViewById<TextView>(R.id.textView5).setOnClickListener{
            // Only this menu item shows the ad, and only when one has loaded; navigation follows
            // either way.
            if(interstitial != null){
                interstitial?.show(requireActivity())
            }
            (this.activity as MainActivity).screenDepth = 2F
            if (view.findNavController().currentDestination?.id == R.id.main_frag)
                view.findNavController().navigate(R.id.action_main_frag_to_browse_7adeth)
        }
        requireView().findViewById<TextView>(R.id.textView4).setOnClickListener{
            (this.activity as MainActivity).screenDepth = 2F
            if (view.findNavController().currentDestination?.id == R.id.main_frag)
                view.findNavController().navigate(R.id.action_main_frag_to_bookmark)
        }
        requireView().findViewById<TextView>(R.id.textView2).setOnClickListener{
            (this.activity as MainActivity).screenDepth = 2F
            if (view.findNavController().currentDestination?.id == R.id.main_frag)
                view.findNavController().navigate(R.id.action_main_frag_to_about_us)
        }
    }

}
