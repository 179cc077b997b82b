/*
 * Builds a fixed menu screen whose click handlers all lead to the same load_7adeth destination and
 * differ only in the two strings they pass. onCreateView inflates the layout, and onViewCreated
 * then gives the heading and the buttons one shared asset font before attaching the handlers. Each
 * handler fills a fresh Bundle, writes a depth value into the hosting MainActivity and asks the
 * NavController to follow a single action. The fragment keeps no state of its own between clicks.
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

/**
 * Eight buttons; each sets MainActivity.screenDepth to 2.1f and navigates to load_7adeth with its
 * own pair of strings.
 */
class Browse_7adeth : Fragment() {
    /**
     * attachToRoot is false, so the container only supplies layout parameters and the fragment
     * framework attaches the returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.browse_7adeth, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The font is read from the APK assets each time the view is created. The casts to
        // TextView also accept Button, which extends TextView.
        val typeface = Typeface.createFromAsset(requireActivity().assets, "fonts/sakkal_majalla.ttf")
        (requireView().findViewById(R.id.textView16) as TextView).typeface = typeface
        (requireView().findViewById(R.id.button2) as TextView).typeface = typeface
        (requireView().findViewById(R.id.button3) as TextView).typeface = typeface
        (requireView().findViewById(R.id.button4) as TextView).typeface = typeface
        (requireView().findViewById(R.id.button5) as TextView).typeface = typeface
        (requireView().findViewById(R.id.button6) as TextView).typeface = typeface
        (requireView().findViewById(R.id.button7) as TextView).typeface = typeface
        (requireView().findViewById(R.id.button8) as TextView).typeface = typeface
        (requireView().findViewById(R.id.button9) as TextView).typeface = typeface
        (requireView().findViewById(R.id.button2) as TextView).setOnClickListener {
            // A new Bundle per click keeps one button's arguments from leaking into another
            // navigation. activity is cast to MainActivity, so hosting this fragment in another
            // activity throws ClassCastException on the first click.
            val bundle = Bundle()
            // The keys u1 and u2 are the only link to the receiving screen, so any change to them
            // here must match the keys it reads.
            bundle.putString("u1","صحيح البخارى")
            bundle.putString("u2","البخارى")
            (activity as MainActivity).screenDepth = 2.1f
            // A fast second tap finds load_7adeth already current, where this action is unknown,
            // so it navigates only while this screen is still the current destination.
            if (view.findNavController().currentDestination?.id == R.id.browse_7adeth)
                // The Bundle becomes the destination's arguments. The action id must belong to
                // browse_7adeth in the navigation graph, which the guard above checks is current.
                view.findNavController().navigate(R.id.action_browse_7adeth_to_load_7adeth,bundle)
        }
        (requireView().findViewById(R.id.button3) as TextView).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("u1","صحيح مسلم")
            bundle.putString("u2","مسلم")
            (activity as MainActivity).screenDepth = 2.1f
            // screenDepth is written before this check, so even a tap that navigates nowhere still
            // stores 2.1f.
            if (view.findNavController().currentDestination?.id == R.id.browse_7adeth)
                view.findNavController().navigate(R.id.action_browse_7adeth_to_load_7adeth,bundle)
        }
        (requireView().findViewById(R.id.button4) as TextView).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("u1","سنن بن ماجة")
            bundle.putString("u2","بن ماجة")
            (activity as MainActivity).screenDepth = 2.1f
            if (view.findNavController().currentDestination?.id == R.id.browse_7adeth)
                view.findNavController().navigate(R.id.action_browse_7adeth_to_load_7adeth,bundle)
        }
        (requireView().findViewById(R.id.button5) as TextView).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("u1","سنن أبو داوود")
            bundle.putString("u2","أبو داوود")
            (activity as MainActivity).screenDepth = 2.1f
            if (view.findNavController().currentDestination?.id == R.id.browse_7adeth)
                view.findNavController().navigate(R.id.action_browse_7adeth_to_load_7adeth,bundle)
        }
        (requireView().findViewById(R.id.button6) as TextView).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("u1","سنن الترمذى")
            bundle.putString("u2","الترمذى")
            (activity as MainActivity).screenDepth = 2.1f
            if (view.findNavController().currentDestination?.id == R.id.browse_7adeth)
                view.findNavController().navigate(R.id.action_browse_7adeth_to_load_7adeth,bundle)
        }
        (requireView().findViewById(R.id.button7) as TextView).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("u1","سنن النسائى")
            bundle.putString("u2","النسائى")
            (activity as MainActivity).screenDepth = 2.1f
            if (view.findNavController().currentDestination?.id == R.id.browse_7adeth)
                view.findNavController().navigate(R.id.action_browse_7adeth_to_load_7adeth,bundle)
        }
        (requireView().findViewById(R.id.button8) as TextView).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("u1","موطأ مالك")
            bundle.putString("u2","مالك")
            (activity as MainActivity).screenDepth = 2.1f
            if (view.findNavController().currentDestination?.id == R.id.browse_7adeth)
                view.findNavController().navigate(R.id.action_browse_7adeth_to_load_7adeth,bundle)
        }
        (requireView().findViewById(R.id.button9) as TextView).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("u1","مسند بن حنبل")
            // Unlike the other seven buttons, u2 here is not the tail end of u1, so code that
            // treats u2 as a part of u1 does not hold for this button.
            bundle.putString("u2","احمد بن حنبل")
            (activity as MainActivity).screenDepth = 2.1f
            if (view.findNavController().currentDestination?.id == R.id.browse_7adeth)
                view.findNavController().navigate(R.id.action_browse_7adeth_to_load_7adeth,bundle)
        }
    }
}
