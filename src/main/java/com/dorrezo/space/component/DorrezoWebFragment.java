package com.dorrezo.space.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.dorrezo.space.code.FragmentRegistry;
import com.dorrezo.space.code.PauseTracker;
import com.dorrezo.space.code.PlacementWebController;
import com.dorrezo.space.code.R;
import com.dorrezo.space.code.ReadyRegistry;

/**
 * A placement page inside the publisher's own screen.
 */
public class DorrezoWebFragment extends Fragment {

    public PlacementWebController controller;

    public static DorrezoWebFragment newInstance(String placementId, String from, int type) {
        DorrezoWebFragment fragment = new DorrezoWebFragment();
        Bundle args = new Bundle();
        args.putString("PlacementId", placementId);
        args.putString("from", from);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public String getPlacementId() {
        return requireArguments().getString("PlacementId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dorrezo_web_fragment, container, false);
        String pid = getPlacementId();
        controller = new PlacementWebController(requireContext(), pid);
        controller.fragmentReported.set(true);
        FragmentRegistry.Holder.INSTANCE.controllers.put(pid, controller);
        ((FrameLayout) root.findViewById(R.id.dorrezo_web_container)).addView(controller.getWebView(),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controller.prepareAndLoad(false);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.onResume(requireActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        PauseTracker.onPause(getPlacementId());
    }

    @Override
    public void onDestroyView() {
        FragmentRegistry.Holder.INSTANCE.controllers.remove(getPlacementId(), controller);
        controller.release();
        controller.destroy();
        ReadyRegistry.Holder.INSTANCE.prepare(getPlacementId());
        super.onDestroyView();
    }
}
