/*
 * Builds a VideoView with a MediaController, points the view at the URI parsed from the starting
 * intent's extra and starts it, so playback begins as soon as the screen is created.
 */
package co.welnorex.oneclick.medvideoslite;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video whose address comes in the "Link" extra.
 */
public class VideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("Link")));
        // Called right after the URI is set; the view begins playing once its source is prepared.
        videoView.start();
    }
}
