/*
 * Plays the video whose address arrives in the "videoUrl" intent extra. An ExoPlayer is built in
 * afterView, shown in playerView and started at once, and it is freed when the screen is
 * destroyed.
 */
package com.zenroro.smartone.ui.activity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.zenroro.smartone.base.BaseVbActivity;
import com.zenroro.smartone.databinding.ActivityExoPlayerBinding;

/**
 * 播放 videoUrl 指向的视频，关闭时释放播放器
 */
public class ExoPlayerActivity extends BaseVbActivity<ActivityExoPlayerBinding> {

    private ExoPlayer player;

    @Override
    public ActivityExoPlayerBinding getViewBinding() {
        return ActivityExoPlayerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void afterView() {
        super.afterView();
        player = new ExoPlayer.Builder(this).build();
        binding.playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(getIntent().getStringExtra("videoUrl")));
        player.prepare();
        player.play();
    }

    @Override
    protected void onDestroy() {
        // The view is detached from the player before release, so it no longer holds a freed
        // instance.
        binding.playerView.setPlayer(null);
        player.release();
        super.onDestroy();
    }
}
