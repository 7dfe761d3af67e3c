/*
 * Shows one picture or video entry from a "picture" Serializable argument, loading the file's URL
 * into a zoomable photo view with Glide and a loading spinner. URLs ending in ".mp4" show a play
 * icon, and a tap on the view opens HorizontalVideoActivity with that URL; for other URLs zooming
 * is enabled instead. The Glide listener hides the spinner whether loading succeeds or fails.
 */
package com.app.starsage.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.starsage.databinding.PhotoviewViewpageItemBinding;
import com.app.starsage.entity.Picture;
import com.app.starsage.ui.activity.HorizontalVideoActivity;
import com.app.starsage.utils.ImageLoader;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class PhotoViewFragment extends BaseFragment {

    private PhotoviewViewpageItemBinding binding;
    private Picture picture;
    private String url;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PhotoviewViewpageItemBinding.inflate(getLayoutInflater());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("picture")) {
                picture = (Picture) bundle.getSerializable("picture");
                if (picture != null) {
                    binding.pbLoading.setVisibility(View.VISIBLE);
                    url = picture.getOriginalUrl();
                    // Whether the entry counts as a video is decided only by the ".mp4" suffix of
                    // the URL; this same test controls the play icon, zooming and the tap action.
                    if (url.endsWith(".mp4")) {
                        binding.ivVideo.setVisibility(View.VISIBLE);
                    } else {
                        binding.ivVideo.setVisibility(View.GONE);
                        binding.photoView.enable();
                    }
                    ImageLoader.loadImage(url, binding.photoView, requestListener);
                }
            }
        }

        setListeners();
    }

    private void setListeners() {
        binding.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check covers a fragment created without a picture argument, where url
                // is never set and tapping does nothing.
                if (url != null && url.endsWith(".mp4")) {
                    Intent intent = new Intent(getActivity(), HorizontalVideoActivity.class);
                    intent.putExtra("picturePath", url);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Both callbacks return false, so Glide still shows the loaded image or its error handling
     * after the spinner is hidden.
     */
    private RequestListener requestListener = new RequestListener() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
            binding.pbLoading.setVisibility(View.GONE);
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            binding.pbLoading.setVisibility(View.GONE);
            return false;
        }
    };

}
