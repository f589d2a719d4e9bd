/*
 * Lists saved images in a grid, or shows a placeholder image when there are none. On API 23 and
 * above, reading storage needs READ_EXTERNAL_STORAGE. getPermissionForImage fills IMAGEALLARY
 * through listAllSavedImages when the permission is held and requests it otherwise. A later grant
 * loads the photos and runs findid again to refresh the grid.
 */
package com.obraria.propictasia;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.Collections;

public class MyAlbumActivity extends RootActivity {

    private ImageView imgBack, imgNoPhotos;

    private GridView gridPhotoList;
    private AdapterofGallery adapterofGallery;

    /**
     * Identifies this activity's storage request when the result arrives in
     * onRequestPermissionsResult.
     */
    private static final int MY_REQUEST_CODE = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);

        findid();
    }

    private void findid() {


        imgNoPhotos = findViewById(R.id.imgNoPhotos);
        gridPhotoList = findViewById(R.id.gridPhotoList);

        // Must run before the size check below, because it fills IMAGEALLARY when permission is
        // held. On a first request the list is checked before any grant, so the grant path runs
        // findid again.
        getPermissionForImage();

        if (IMAGEALLARY.size() <= 0) {
            imgNoPhotos.setVisibility(View.VISIBLE);
            gridPhotoList.setVisibility(View.GONE);
        } else {
            imgNoPhotos.setVisibility(View.GONE);
            gridPhotoList.setVisibility(View.VISIBLE);
        }

        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Sorting and then reversing leaves the list in descending natural order of its elements.
        Collections.sort(IMAGEALLARY);
        Collections.reverse(IMAGEALLARY);
        adapterofGallery = new AdapterofGallery(MyAlbumActivity.this, IMAGEALLARY);
        gridPhotoList.setAdapter(adapterofGallery);


    }

    private void getPermissionForImage() {

        // Below API 23 permissions are granted at install time, so photos load directly.
        if (Build.VERSION.SDK_INT < 23) {
            getPhotos();
        } else {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                getPhotos();
            }else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
            }  }
    }

    private void getPhotos() {

        listAllSavedImages();

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPhotos();
                // Running findid again repeats the empty check and rebuilds the adapter with the
                // loaded list.
                findid();
            } else {
                // Asks again only while the system still offers a rationale; after the user picks
                // "don't ask again" that call returns false and no further request is made.
                if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
