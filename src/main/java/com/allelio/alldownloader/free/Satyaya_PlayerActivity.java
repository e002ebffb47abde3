/*
 * Plays and downloads one track. onCreate reads the url and title extras, loads the image extra
 * with a placeholder, and starts preparing the MediaPlayer asynchronously. Once it is prepared,
 * the play button is enabled and playback starts. From then on the button toggles between play and
 * pause through togglePlayback. The download button hands the url to the system DownloadManager,
 * and onDestroy releases the player.
 */
package com.allelio.alldownloader.free;

import android.app.DownloadManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.IOException;

/**
 * Player screen: streams the track passed in the intent's "url", "title" and "image" extras, and
 * downloads it as title + ".mp3".
 */
public class Satyaya_PlayerActivity extends AppCompatActivity {

    MediaPlayer player;
    Button playButton;
    String url;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.satyaya_activity_player);

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        setTitle(title);
        ((TextView) findViewById(R.id.textTitle)).setText(title);
        Picasso.with(this).load(getIntent().getStringExtra("image")).placeholder(R.drawable.default_album_art).into((ImageView) findViewById(R.id.imageView));

        playButton = (Button) findViewById(R.id.buttonPlay);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback();
            }
        });
        findViewById(R.id.buttonDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });

        player = new MediaPlayer();
        // Preparation ends in this callback, where the player is not yet playing, so
        // togglePlayback starts it and the button reads "Pause". ScreensTest sees that state after
        // idling the main looper.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                playButton.setEnabled(true);
                togglePlayback();
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException e) {
            Toast.makeText(this, "Cannot play " + title, Toast.LENGTH_LONG).show();
        }
    }

    void togglePlayback() {
        if (player.isPlaying()) {
            player.pause();
            playButton.setText("Play");
        } else {
            player.start();
            playButton.setText("Pause");
        }
    }

    void download() {
        // With the title "Song" the file is "Song.mp3" in the public Music directory, the path
        // ScreensTest checks. A null title gives "null.mp3", because string concatenation writes
        // null as text.
        String fileName = title + ".mp3";
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, fileName);
        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        Toast.makeText(this, "Downloading " + fileName, Toast.LENGTH_LONG).show();

        // The rating check runs only after the request is queued and the toast shown, so a prompt
        // cannot hold up the download.
        if (new AppSettings().getDownloadRate(this)) {
            RatePrompt.promptRating(this);
        }
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
