/*
 * Shows up to nine picked photos in a puzzle grid and lets the user change the layout, per-piece
 * rotation, corner radius and padding, replace or clear a piece, and save the result. initView
 * reads the photo list from the intent, starts a PhotoLoadTask thread, wires the tool buttons and
 * fills the template strip with layouts for the piece count. Tool taps set editMode and set up the
 * shared degree seek bar, whose scroll callbacks go to a DegreeScrollListener. pieceRotations
 * holds one angle per piece, indexed by selectedPicture. Done renders the puzzle into a bitmap and
 * hands it to a PuzzleSaveTask, and helper objects built with the activity reach its state through
 * the static accessors at the end.
 */
package com.solmenex.pipiyacamera.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmenex.pipiyacamera.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.xiaopo.flying.puzzle.DegreeSeekBar;
import com.xiaopo.flying.puzzle.PuzzleView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.BitmapFutureTarget;
import unnamed.BitmapRequest;
import unnamed.DegreeScrollListener;
import unnamed.EightPieceLayout;
import unnamed.EnhanceCallback;
import unnamed.EnhanceListener;
import unnamed.EnhancePanel;
import unnamed.ExecutorUtils;
import unnamed.FivePieceLayout;
import unnamed.FourPieceLayout;
import unnamed.ImageLoader;
import unnamed.ImageUtils;
import unnamed.NinePieceLayout;
import unnamed.OnePieceExtraLayout;
import unnamed.OnePieceLayout;
import unnamed.PermissionHelper;
import unnamed.PhotoLoadTask;
import unnamed.PhotoReplaceTask;
import unnamed.PieceSelectedListener;
import unnamed.PuzzleSaveTask;
import unnamed.PuzzleTemplateAdapter;
import unnamed.SevenPieceLayout;
import unnamed.SixPieceLayout;
import unnamed.ThreePieceExtraLayout;
import unnamed.ThreePieceLayout;
import unnamed.TwoPieceExtraLayout;
import unnamed.TwoPieceLayout;

public class YapGridPuzzleActivity extends BaseActivity implements View.OnClickListener, PuzzleTemplateAdapter.OnTemplateSelectedListener {

    /**
     * editMode value for no degree tool; the other values used are 0 for padding, 1 for corner
     * radius and 2 for rotation, as passed to showDegreeControl.
     */
    final static int MODE_NONE = -1;

    /**
     * Number of pieces: the photo count capped at 9.
     */
    public int mPieceSize = 0;


    public ArrayList<YapPhotoBean> tempPhotos = null;
    public ArrayList<Bitmap> photoBitmaps = new ArrayList<>();
    public ArrayList<ImageView> imageViews = new ArrayList<>();
    /**
     * One angle in degrees per piece. It is updated by remove then add at the same index. An int
     * argument picks ArrayList's remove-by-index overload, while an Integer would remove by value.
     */
    public ArrayList<Integer> pieceRotations = new ArrayList<>();

    public int editMode;
    /**
     * Index of the selected piece, -1 when none; every pieceRotations lookup by it needs a real
     * selection.
     */
    public int selectedPicture = -1;
    public int screenWidth = 0;
    public int screenHeight = 0;

    public FloatingActionButton fab;
    public RecyclerView puzzleTabList;
    public PuzzleTemplateAdapter puzzleTabAdapter;
    public TextView puzzleTabLabel;
    public LinearLayout controlPanel;
    public EnhancePanel enhancePanel;
    public PuzzleView puzzleView;
    public RelativeLayout puzzleLayout;
    public RelativeLayout drawerLayout;
    public DegreeSeekBar degreeSeekBar;

    @Override
    public void onBackPressed() {
        // Back first closes the template drawer and leaves the screen only when the drawer is
        // already hidden.
        if (drawerLayout.getVisibility() == View.VISIBLE) {
            toggleDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.fab:
                toggleDrawer();
                break;
            case R.id.puzzle_tab:
                // Puts the template adapter back on the strip and marks the tab label in the
                // accent color.
                puzzleTabList.setAdapter(puzzleTabAdapter);
                puzzleTabLabel.setTextColor(ContextCompat.getColor(this, R.color.colorAccentDark));
                break;
            case R.id.tool_rotation:
                // A second tap in rotation mode snaps the angle. An angle off the 90 grid, such as
                // 45, is passed negated to rotate and stored as 0. An angle on the grid gains 90, so
                // 270 becomes 360 and then wraps to 0. Both branches need a piece selected, since
                // index -1 throws.
                if (editMode == 2) {
                    if (pieceRotations.get(selectedPicture) % 90 != 0) {
                        puzzleView.rotate(-pieceRotations.get(selectedPicture));
                        pieceRotations.remove(selectedPicture);
                        pieceRotations.add(selectedPicture, 0);
                        degreeSeekBar.setCurrentDegrees(0);
                    } else {
                        puzzleView.rotate(90f);
                        int degrees = pieceRotations.get(selectedPicture) + 90;
                        if (degrees == 360 || degrees == -360) degrees = 0;
                        pieceRotations.remove(selectedPicture);
                        pieceRotations.add(selectedPicture, degrees);
                        degreeSeekBar.setCurrentDegrees(pieceRotations.get(selectedPicture));
                    }
                } else {
                    // The first tap enters rotation mode. The seek bar spans -360 to 360 and
                    // starts at the piece's stored angle, so a piece must be selected here too.
                    showDegreeControl(2, -360, 360, pieceRotations.get(selectedPicture));
                    highlightTool(R.id.tool_rotation);
                }
                break;
            case R.id.tool_radian:
                // Radius and padding take their starting values from the view, with ranges 0 to
                // 1000 and 0 to 100.
                showDegreeControl(1, 0, 1000, puzzleView.getPieceRadian());
                highlightTool(R.id.tool_radian);
                break;
            case R.id.tool_padding:
                showDegreeControl(0, 0, 100, puzzleView.getPiecePadding());
                highlightTool(R.id.tool_padding);
                break;
            case R.id.edit_replace:
                // Each edit button leaves degree mode and hides the seek bar before acting on the
                // piece.
                editMode = MODE_NONE;
                degreeSeekBar.setVisibility(View.GONE);
                highlightTool(R.id.edit_replace);
                YapPhotosActivity.start(this, 2, YapGridPuzzleActivity.class.getName());
                break;
            case R.id.edit_reload:
                editMode = MODE_NONE;
                degreeSeekBar.setVisibility(View.GONE);
                highlightTool(R.id.edit_reload);
                puzzleView.reloadPiece();
                break;
            case R.id.edit_clear:
                editMode = MODE_NONE;
                degreeSeekBar.setVisibility(View.GONE);
                highlightTool(R.id.edit_clear);
                puzzleView.clearPiece();
                break;
            case R.id.edit_enhance:
                toggleDrawer();
                // The panel is built once and reused, but a new callback is attached each time it
                // is shown.
                if (enhancePanel == null) {
                    enhancePanel = new EnhancePanel(this);
                    enhancePanel.listener = new EnhanceListener(this);
                }
                enhancePanel.show();
                enhancePanel.options.callback = new EnhanceCallback(this);
                break;
            case R.id.done:
                // The drawer, the button and the piece selection are cleared before capture so
                // they do not appear in the image.
                reloadPieces(this);
                drawerLayout.setVisibility(View.GONE);
                fab.setVisibility(View.GONE);

                findViewById(R.id.done).setVisibility(View.INVISIBLE);
                findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                puzzleView.clearSelection();
                puzzleView.invalidate();
                // render the whole content layout, then crop it to the puzzle area
                Bitmap captured = Bitmap.createBitmap(puzzleLayout.getWidth(), puzzleLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(captured);
                // draw renders into the canvas right away, unlike the invalidate above, which only
                // schedules a redraw.
                puzzleLayout.draw(canvas);
                // getLeft and getTop are relative to puzzleView's parent, so this crop lines up
                // only while puzzleView sits directly inside puzzleLayout.
                Bitmap viewBitmap = Bitmap.createBitmap(captured, puzzleView.getLeft(), puzzleView.getTop(), puzzleView.getWidth(), puzzleView.getHeight());
                if (captured != null &&
                        !captured.isRecycled()) {
                    // The full-layout bitmap is freed once the crop exists, leaving only
                    // viewBitmap for the save task.
                    captured.recycle();
                }
                System.gc();
                // Saving is handed to ImageUtils.executor instead of running in this click
                // handler.
                ImageUtils.executor.submit(new PuzzleSaveTask(this, viewBitmap));
                break;
            default:
                break;
        }
    }

    /**
     * Requests the photo at half the screen size in each dimension, for example 540 x 960 on a
     * 1080 x 1920 display. The fallback decode is scaled to exactly that size, whatever the
     * photo's own ratio.
     */
    public final Bitmap loadBitmap(String path) {
        Bitmap bitmap;
        try {
            // load through the image loader, falling back to decoding the file directly
            BitmapRequest request = ImageLoader.getRetriever(this).get(this).asBitmap();
            request.model = path;
            request.isModelSet = true;
            BitmapFutureTarget target = new BitmapFutureTarget<>(screenWidth / 2, screenHeight / 2);
            request.into(target, target, ExecutorUtils.directExecutor());
            bitmap = (Bitmap) target.get();
            if (bitmap != null) {
                return bitmap;
            }
            else{
                bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path), screenWidth / 2, screenHeight / 2, true);
            }
        } catch (Exception e) {
            // Any failure in the loader path falls back to the direct decode; an exception thrown
            // by that decode leaves the method.
            bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path), screenWidth / 2, screenHeight / 2, true);
        }
        return bitmap;
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.activity_name_grid_puzzle));

        // Screen size in pixels, halved in loadBitmap to size each photo.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        tempPhotos = getIntent().getParcelableArrayListExtra("yap_puzzle_files");
        // Photos past the ninth are ignored; for example, 12 picked photos give 9 pieces.
        mPieceSize = tempPhotos.size() > 9 ? 9 : tempPhotos.size();


        // PhotoLoadTask runs on a new thread, at the same time as the view setup below.
        Thread loader = new Thread(new PhotoLoadTask(this));
        loader.start();

        fab = findViewById(R.id.fab);
        puzzleTabLabel = findViewById(R.id.puzzle_tab);
        puzzleLayout = findViewById(R.id.content_layout);
        drawerLayout = findViewById(R.id.tab_panel_layout);
        controlPanel = findViewById(R.id.linear_layout);
        ImageView toolRotation = findViewById(R.id.tool_rotation);
        ImageView toolRadian = findViewById(R.id.tool_radian);
        ImageView toolPadding = findViewById(R.id.tool_padding);

        // The edit buttons get this activity as click listener; done is bound at the end of setup.
        bindClickListeners(R.id.edit_replace, R.id.edit_clear, R.id.edit_reload, R.id.edit_enhance);


        View[] yapArrayView = {toolRotation, toolRadian, toolPadding, fab, puzzleTabLabel};
        for (View view : yapArrayView) {
            view.setOnClickListener(this);
        }

        // Only these three tools go into imageViews, so only they are tinted or cleared by
        // highlightTool.
        imageViews.add(toolRotation);
        imageViews.add(toolRadian);
        imageViews.add(toolPadding);

        degreeSeekBar = findViewById(R.id.degreeSeekBar);
        degreeSeekBar.setScrollingListener(new DegreeScrollListener(this));

        // Category 1 for more than 3 pieces, 0 otherwise; the first layout shown is theme 0 of
        // that category.
        int puzzleTemplateCategory = mPieceSize > 3 ? 1 : 0;

        puzzleView = findViewById(R.id.puzzle);
        puzzleView.setPuzzleLayout(PermissionHelper.getPuzzleLayout(puzzleTemplateCategory, mPieceSize, 0));
        // Starting padding and radius, read back later through getPiecePadding and getPieceRadian
        // when their tools open the seek bar.
        puzzleView.setPiecePadding(10);
        puzzleView.setPieceRadian(20);
        puzzleView.setOnPieceSelectedListener(new PieceSelectedListener(this));

        puzzleTabList = findViewById(R.id.tab_panel);

        puzzleTabAdapter = new PuzzleTemplateAdapter();
        // Template taps arrive in onTemplateSelected.
        puzzleTabAdapter.listener = this;
        puzzleTabList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        puzzleTabList.setAdapter(puzzleTabAdapter);

        List layouts = new ArrayList();

        // For 1 to 3 pieces, extra layouts come first, followed by the regular ones from
        // switchModel. That gives 4 + 6 = 10 for one piece, 2 + 6 = 8 for two and 6 + 6 = 12 for
        // three.
        switch (mPieceSize) {
            case 1:
                for (int i = 0; i < 4; ++i) {
                    layouts.add(new OnePieceExtraLayout(i));
                }
                break;
            case 2:
                for (int i = 0; i < 2; ++i) {
                    layouts.add(new TwoPieceExtraLayout(i));
                }
                break;
            case 3:
                for (int i = 0; i < 6; ++i) {
                    layouts.add(new ThreePieceExtraLayout(i));
                }
                break;
        }
        layouts.addAll(switchModel(mPieceSize));
        puzzleTabAdapter.layouts = layouts;
        puzzleTabAdapter.notifyDataSetChanged();

        bindClickListeners(R.id.done);
    }

    /**
     * Builds the regular layouts for a piece count, numbered from 0 up to the number of variants
     * for that count. Any count outside 1 to 9, such as 0 photos, gives an empty list.
     */
    List switchModel(int pieceCount) {

        List n = null;

        switch (pieceCount) {
            case 9:
                n = new ArrayList();
                for (int i = 0; i < 8; ++i) {
                    n.add(new NinePieceLayout(i));
                }
                return n;
            case 8:
                n = new ArrayList();
                for (int i = 0; i < 11; ++i) {
                    n.add(new EightPieceLayout(i));
                }
                return n;
            case 7:
                n = new ArrayList();
                for (int i = 0; i < 9; ++i) {
                    n.add(new SevenPieceLayout(i));
                }
                return n;
            case 6:
                n = new ArrayList();
                for (int i = 0; i < 12; ++i) {
                    n.add(new SixPieceLayout(i));
                }
                return n;
            case 5:
                n = new ArrayList();
                for (int i = 0; i < 17; ++i) {
                    n.add(new FivePieceLayout(i));
                }
                return n;
            case 4:
                n = new ArrayList();
                for (int i = 0; i < 8; ++i) {
                    n.add(new FourPieceLayout(i));
                }
                return n;
            case 3:
                n = new ArrayList();
                for (int i = 0; i < 6; ++i) {
                    n.add(new ThreePieceLayout(i));
                }
                return n;
            case 2:
                n = new ArrayList();
                for (int i = 0; i < 6; ++i) {
                    n.add(new TwoPieceLayout(i));
                }
                return n;
            case 1:
                n = new ArrayList();
                for (int i = 0; i < 6; ++i) {
                    n.add(new OnePieceLayout(i));
                }
                return n;
            default:
                break;

        }
        return new ArrayList();
    }


    @Override
    public void onTemplateSelected(int puzzleTemplateCategory, int themeIndex) {
        puzzleView.setPuzzleLayout(PermissionHelper.getPuzzleLayout(puzzleTemplateCategory, mPieceSize, themeIndex));
        puzzleView.addPieces(photoBitmaps);
        selectedPicture = -1;
        controlPanel.setVisibility(View.GONE);
        degreeSeekBar.setVisibility(View.GONE);
        // Each angle goes back to 0. Remove and add at the same index keep the list's length, so
        // the loop reaches every entry.
        for (int i = 0; i < pieceRotations.size(); i++) {
            pieceRotations.remove(i);
            pieceRotations.add(i, 0);
        }
    }


    /**
     * Flips the template drawer and changes the button icon to match the new state.
     */
    public final void toggleDrawer() {
        if (drawerLayout.getVisibility() == View.VISIBLE) {
            drawerLayout.setVisibility(View.GONE);
            fab.setImageResource(R.drawable.ic_camera_white_24dp);
        } else {
            drawerLayout.setVisibility(View.VISIBLE);
            fab.setImageResource(R.drawable.ic_art_white_24dp);
        }
    }

    /**
     * Tints the tool whose id matches and clears the others; an id not among the three, such as
     * edit_replace, leaves all of them untinted.
     */
    public final void highlightTool(@IdRes int selectedToolID) {
        for (ImageView tool : imageViews) {
            final int current = tool.getId();
            if (current == selectedToolID) {
                tool.setColorFilter(ContextCompat.getColor(this, R.color.colorAccentDark));

            } else {
                tool.clearColorFilter();
            }
        }
    }

    /**
     * Sets the edit mode and shows the seek bar with the given range. The float start value is
     * truncated, so 12.7 starts at 12.
     */
    public final void showDegreeControl(final int mode, final int min, final int max, final float value) {
        editMode = mode;
        degreeSeekBar.setVisibility(View.VISIBLE);
        degreeSeekBar.setDegreeRange(min, max);
        degreeSeekBar.setCurrentDegrees((int) value);

    }

    public final void bindClickListeners(@IdRes int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            pieceRotations.remove(selectedPicture);
            pieceRotations.add(selectedPicture, 0);
            if (data != null) {
                String url = data.getStringExtra(getString(R.string.template_file));
                Thread replacer = new Thread(new PhotoReplaceTask(this, url));
                replacer.start();

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_puzzle;
    }

    /**
     * Static accessors for objects built with this activity, such as its tasks and listeners; the
     * setters return the value they stored.
     */
    public static void reloadPieces(YapGridPuzzleActivity activity) {
        activity.puzzleView.addPieces(activity.photoBitmaps);
    }

    public static int getSelectedPiece(YapGridPuzzleActivity activity) {
        return activity.selectedPicture;
    }

    /**
     * Returns the live list, so the caller's changes apply to this activity's angles.
     */
    public static ArrayList getPieceRotations(YapGridPuzzleActivity activity) {
        return activity.pieceRotations;
    }

    public static LinearLayout getControlPanel(YapGridPuzzleActivity activity) {
        return activity.controlPanel;
    }

    public static DegreeSeekBar getDegreeSeekBar(YapGridPuzzleActivity activity) {
        return activity.degreeSeekBar;
    }

    public static int getPieceCount(YapGridPuzzleActivity activity) {
        return activity.mPieceSize;
    }

    public static int setSelectedPiece(YapGridPuzzleActivity activity, int i) {
        activity.selectedPicture = i;
        return i;
    }

    public static PuzzleView getPuzzleView(YapGridPuzzleActivity activity) {
        return activity.puzzleView;
    }

    public static void togglePanel(YapGridPuzzleActivity activity) {
        activity.toggleDrawer();
    }

    public static void selectToolById(YapGridPuzzleActivity activity, int toolId) {
        activity.highlightTool(toolId);
    }

    public static int getEditMode(YapGridPuzzleActivity activity) {
        return activity.editMode;
    }

    public static int setEditMode(YapGridPuzzleActivity activity, int editMode) {
        activity.editMode = editMode;
        return editMode;
    }

    public static Bitmap loadBitmapFrom(YapGridPuzzleActivity activity, String url) {
        return activity.loadBitmap(url);
    }

}
