/*
 * Runs the main translation screen, which takes text typed, spoken, read by the camera or drawn by
 * hand, translates it between Vietnamese and Korean, shows the result and adds each successful
 * translation to a "history" SQLite table. The field lg holds the current direction and picks the
 * locale or language code for speech input, text-to-speech, the camera activity and drawing input.
 * Dich translates on an AsyncTask and posts results back to the UI thread through textViewHandler.
 * The static flagUseApi decides between the cloud Translate API and TranslateWebUtils, and
 * getRemoteConfigData resets it from a file in Firebase Storage during onCreate. Voice, camera and
 * drawing results return through onActivityResult, and camera text starts a translation by
 * clicking mDemoTxt.
 */
package com.velvatia.dichtienghan.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.TranslateException;
import com.google.cloud.translate.TranslateOptions;
import com.google.cloud.translate.Translation;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.velvatia.dichtienghan.Container;
import com.velvatia.dichtienghan.R;
import com.velvatia.dichtienghan.Utils;
import com.velvatia.dichtienghan.ads.Idelegate;
import com.velvatia.dichtienghan.ads.MyAdmobController;
import com.velvatia.dichtienghan.ads.MyBaseMainActivity;
import com.velvatia.dichtienghan.nhandangchuviet.InputDrawActivity;
import com.velvatia.dichtienghan.ocrhelper.CaptureActivity;
import com.velvatia.dichtienghan.translate_google_web.TranslateWebUtils;
import com.kobakei.ratethisapp.RateThisApp;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Serves as the one click listener for every button wired in onCreate, with onClick choosing the
 * action by view id, and as the listener for drawer menu items.
 */
public class MainActivity extends MyBaseMainActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    private EditText mNhap;
    private ImageButton mSwitch, mMic, mCamera, mVe, mtvSpeaker,
            mtvCopy, medtSpeaker, medtCopy, medtClear;
    private Button mTrungViet, mVietTrung;
    private TextView mShow, mDemoTxt;
    /**
     * Replaced on every TexttoSpeech call after the previous engine is stopped and shut down, so
     * at most one engine is held; onDestroy releases the last one.
     */
    private TextToSpeech tospeech;
    /**
     * Created in onCreate on the main thread, so runnables posted from the background task run on
     * the UI thread, where the views are updated and the history row is inserted.
     */
    private Handler textViewHandler;
    /**
     * Opened in onCreate from the "history.db" asset; this class only inserts rows into its
     * "history" table.
     */
    private SQLiteDatabase database;
    /**
     * Set by Dich to the id of the view that will show the result; the web-translation path runs
     * only when it equals R.id.txtShow.
     */
    private Integer id;
    /**
     * The app starts in the SANG_TIENG_HAN direction. han is the Korean code used on the API side
     * in both directions.
     */
    private Integer lg = Container.SANG_TIENG_HAN;
    private String han = "ko";
    /**
     * onActivityResult tells results apart by request code, so this value must differ from
     * Container.KEY_VOICE_RESULT and Container.KEY_CAMERA_RESULT.
     */
    private final int REQUEST_CODE_NHANDANG_CHUVIET = 141;
    /**
     * Passed to the TranslateOptions builder each time the API path of Dich runs.
     */
    private String KEY_API = "YOUR_API_KEY";

    /**
     * These views are filled only when NavigationSetup calls ButterKnife.bind, so they stay null
     * until that point in onCreate.
     */
    @BindView(R.id.fr_content)
    FrameLayout frContent;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.toolbarab)
    Toolbar toolbar;
    /**
     * Created in initToolbar and synced in onPostCreate, which runs after onCreate, so it exists
     * by then.
     */
    ActionBarDrawerToggle toggle;


    /*
    * Remoteconfig
    * */
    FirebaseStorage storage;
    /**
     * Both are set in getRemoteConfigData before the config download starts.
     */
    StorageReference storageRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or each lookup returns null.
        setContentView(R.layout.activity_main);

        // Offline, this only shows a dialog; the rest of onCreate still runs, and the dialog
        // either opens Wi-Fi settings or finishes the activity.
        CheckInternet();
        mNhap = findViewById(R.id.edtNhap);
        mTrungViet = findViewById(R.id.trungviet);
        mVietTrung = findViewById(R.id.vietrung);
        mShow = findViewById(R.id.txtShow);
        medtClear = findViewById(R.id.imgbClear);
        medtCopy = findViewById(R.id.imgbCopy);
        medtSpeaker = findViewById(R.id.imgbSpeaker);
        mtvCopy = findViewById(R.id.imgbtvCopy);
        mtvSpeaker = findViewById(R.id.imgbtvSpeaker);
        mMic = findViewById(R.id.imgbMic);
        mCamera = findViewById(R.id.imgbCamera);
        mVe = findViewById(R.id.imgbVe);
        mSwitch = findViewById(R.id.imgbSwitch);
        mDemoTxt = findViewById(R.id.demotxt);

        medtSpeaker.setOnClickListener(this);
        mSwitch.setOnClickListener(this);
        mMic.setOnClickListener(this);
        mCamera.setOnClickListener(this);
        mVe.setOnClickListener(this);
        medtClear.setOnClickListener(this);
        medtCopy.setOnClickListener(this);
        mtvSpeaker.setOnClickListener(this);
        mtvCopy.setOnClickListener(this);
        mVietTrung.setOnClickListener(this);
        mTrungViet.setOnClickListener(this);
        mDemoTxt.setOnClickListener(this);
        findViewById(R.id.rate).setOnClickListener(this);
        textViewHandler = new Handler();

        // The text watcher is registered before the intent text is set below, so a prefilled input
        // already shows or hides the input buttons correctly.
        ListenInput();
        XinQuyen();

        // Prefills input and output from the "in" and "out" extras of the starting intent.
        mNhap.setText(getIntent().getStringExtra("in"));
        mShow.setText(getIntent().getStringExtra("out"));

        /**
         * THIẾT LẬP SETTING
         */
        NavigationSetup();
        // These views belong to the toolbar and drawer layout and are handled in the same onClick
        // switch as the translation buttons.
        findViewById(R.id.imgDr).setOnClickListener(this);
        findViewById(R.id.imgRate).setOnClickListener(this);
        findViewById(R.id.imgShare).setOnClickListener(this);
        findViewById(R.id.imgMore).setOnClickListener(this);
        findViewById(R.id.imgInfo).setOnClickListener(this);

        /**
         * MỞ CSDL TỪ FOLDER ASSETS
         */
        database = Utils.Docfiledbfromassets("history.db", this);


        /**
         * READ DATA FROM FIREBASE
         */
        getRemoteConfigData();


        // Logs a "vao_app" event on every onCreate, with an "action" parameter holding the same
        // name.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        String action = "vao_app";
        params.putString("action", action);
        firebaseAnalytics.logEvent(action, params);


        /**
         * RATING TO STORE
         */


        RateThisApp.Config config = new RateThisApp.Config(1, 5);
        // The title, message and three button texts of the rating dialog all come from string
        // resources.
        config.setTitle(R.string.my_own_title);
        config.setMessage(R.string.my_own_message);
        config.setYesButtonText(R.string.my_own_rate);
        config.setNoButtonText(R.string.my_own_thanks);
        config.setCancelButtonText(R.string.my_own_cancel);
        config.setUrl("https://play.google.com/store/apps/details?id=" + getPackageName());
        // init and onCreate must come before showRateDialogIfNeeded, which checks the recorded
        // launches against the Config criteria; any exception from showing the dialog is swallowed
        // so it cannot stop onCreate.
        RateThisApp.init(config);
        RateThisApp.onCreate(this);
        try {
            RateThisApp.showRateDialogIfNeeded(this);
        } catch (Exception e) {

        }
    }

    /**
     * Preference key under which the downloaded choice of translation path is stored.
     */
    private static final String KEY_USE_API = "is_use_api";
    /**
     * Static, so the choice outlives this activity and is shared by every instance; it stays true
     * until a config download succeeds, and a translation started before then uses the API path.
     */
    private static boolean flagUseApi = true;

    /**
     * Starts an asynchronous download of the config file; on success the first token sets
     * flagUseApi and the preference, on failure the error is logged and flagUseApi keeps its
     * value.
     */
    void getRemoteConfigData() {

        // Reference to the config file in Firebase Storage
        storage = FirebaseStorage.getInstance();
        // Downloads give up retrying after 5000 ms, and then the failure listener runs.
        storage.setMaxDownloadRetryTimeMillis(5000);
        storageRef = storage.getReference();


        // Path of the config file under the storage root of the Firebase project.
        StorageReference configPath = storageRef.child("DichDaNgonNgu/config.txt");
        // getBytes fails when the file is larger than this limit; Long.MAX_VALUE sets no practical
        // bound.
        final long MAX_CONFIG_FILE_SIZE = Long.MAX_VALUE;
        configPath.getBytes(MAX_CONFIG_FILE_SIZE).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                // First "|"-separated token selects API ("1") or web translation

                try {
                    // Line breaks are removed before tokenizing so the first token carries none;
                    // for example "1|x\n" becomes "1|x", the first token is "1" and the API path
                    // is chosen, while "0|x" chooses the web path.
                    String data = new String(bytes, "utf-8").replace("\n", "").replace("\r", "").trim();

                    StringTokenizer token = new StringTokenizer(data, "|");
                    String isUserApi = token.nextToken();
                    if (isUserApi.equals("1")) {
                        //use API
                        flagUseApi = true;
                    } else //dung krawler
                    {
                        flagUseApi = false;
                    }
                    // commit writes the choice synchronously before the listener returns.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean(KEY_USE_API, flagUseApi).commit();

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                // A failed download only logs here; flagUseApi keeps its current value.
                Log.e("abc", exception.getMessage());
            }
        });

    }

    /**
     * Opens the drawing input screen with the "lang" extra; callers pass false for the
     * SANG_TIENG_HAN direction and true otherwise, and the recognized text returns under
     * REQUEST_CODE_NHANDANG_CHUVIET.
     */
    private void startDrawInput(Boolean lang) {
        Intent itDraw = new Intent(getApplicationContext(), InputDrawActivity.class);
        itDraw.putExtra("lang", lang);
        startActivityForResult(itDraw, REQUEST_CODE_NHANDANG_CHUVIET);
    }

    @Override
    public void onClick(View v) {
        /**
         * Bắt sự kiện cho các nút bấm
         */
        switch (v.getId()) {
            case R.id.imgDr:
                // HistoryActivity is started inside the callback, so it opens only when
                // showAdsFullBeforeDoAction invokes it.
                MyAdmobController.showAdsFullBeforeDoAction(new Idelegate() {
                    @Override
                    public void callBack(Object value,int where) {
                        startActivity(new Intent(MainActivity.this, HistoryActivity.class));
                    }
                });

                break;
            case R.id.imgRate:
                Utils.goToStore(this, this.getPackageName());
                break;
            case R.id.imgShare:
                Utils.ShareApp(this, this.getPackageName());
                break;
            case R.id.imgMore:
                Utils.goToMoreApp(this, "8500255335661561211");
                break;
            case R.id.imgInfo:
                // As with history, the info screen opens only from the callback passed to the ad
                // controller.
                MyAdmobController.showAdsFullBeforeDoAction(new Idelegate() {
                    @Override
                    public void callBack(Object value,int where) {
                        startActivity(new Intent(MainActivity.this, HdpSolutionActivity.class));
                    }
                });

                break;

            case R.id.rate:
                Utils.goToStore(this, getPackageName());
                break;

            /**
             * Tách các nút bấm của MainActivity
             */
            case R.id.imgbCamera:
                // The camera language code is given both as the "lg" extra and as the "lg"
                // preference; it is "vie" when the input is Vietnamese (SANG_TIENG_HAN) and "kor"
                // otherwise, and the result returns under Container.KEY_CAMERA_RESULT.
                Intent intent = new Intent(this, CaptureActivity.class);
                if (lg.equals(Container.SANG_TIENG_HAN)) {
                    intent.putExtra("lg", "vie");
                    Utils.pre(this).edit().putString("lg", "vie").commit();

                } else {
                    intent.putExtra("lg", "kor");
                    Utils.pre(this).edit().putString("lg", "kor").commit();
                }
                startActivityForResult(intent, Container.KEY_CAMERA_RESULT);
                break;

            case R.id.imgbMic:
                // Speech input uses the input language of the current direction; onActivityResult
                // takes the first entry of RecognizerIntent.EXTRA_RESULTS for the KEY_VOICE_RESULT
                // request.
                if (lg.equals(Container.SANG_TIENG_HAN)) {
                    Utils.Speechtotext(this, new Locale("vi", "VN"));
                } else {
                    Utils.Speechtotext(this, Locale.KOREAN);
                }
                break;

            case R.id.imgbVe:
                if (lg.equals(Container.SANG_TIENG_HAN)) {
                    startDrawInput(false);
                } else {
                    startDrawInput(true);
                }
                break;

            case R.id.imgbSpeaker:
                // Reads the input aloud in its language, Vietnamese for SANG_TIENG_HAN and Korean
                // otherwise; imgbtvSpeaker uses the opposite locale for the output.
                if (lg.equals(Container.SANG_TIENG_HAN)) {
                    TexttoSpeech(mNhap.getText().toString(), new Locale("vi", "VN"));
                } else {
                    TexttoSpeech(mNhap.getText().toString(), Locale.KOREAN);
                }
                break;

            case R.id.imgbCopy:
                Utils.CopyText(this, mNhap.getText().toString());
                break;

            case R.id.imgbClear:
                // Sets a single space, so s.length() is 1 and afterTextChanged hides the input
                // card and its three buttons, which need a length above 1.
                mNhap.setText(" ");
                break;

            case R.id.demotxt:
                // This click is the common translate trigger, also fired by the keyboard's Done
                // action and by camera results; for example, with lg at SANG_TIENG_HAN it calls
                // Dich(mShow, "vi", "ko").
                if (lg.equals(Container.SANG_TIENG_HAN)) {
                    Dich(mShow, "vi", han);
                } else {
                    Dich(mShow, han, "vi");
                }

                // Hides the soft keyboard after the translation has started so the output is
                // visible.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mNhap.getWindowToken(), 0);
                break;

            case R.id.vietrung:
                mTrungViet.performLongClick();
                break;

            case R.id.imgbSwitch:
                // The direction passed to Dich is fixed by its arguments, not by lg. In both
                // branches the input is re-translated in the new direction, whether lg is changed
                // before or after the call. For example, switching away from SANG_TIENG_HAN
                // translates from han to "vi".
                if (lg.equals(Container.SANG_TIENG_HAN)) {
                    lg = Container.SANG_TIENG_VIET;
                    // mVietTrung labels the input language and mTrungViet the output language;
                    // Dich saves these labels as lnin and lnout in each history row.
                    mVietTrung.setText("Tiếng Hàn");
                    mTrungViet.setText("Tiếng Việt");
                    Dich(mShow, han, "vi");
                } else {
                    Dich(mShow, "vi", han);
                    lg = Container.SANG_TIENG_HAN;
                    mVietTrung.setText("Tiếng Việt");
                    mTrungViet.setText("Tiếng Hàn");
                }
                break;

            case R.id.trungviet:
                mTrungViet.performLongClick();
                break;

            case R.id.imgbtvSpeaker:
                if (lg.equals(Container.SANG_TIENG_HAN)) {
                    // The output is in the target language, so it is spoken in Korean for
                    // SANG_TIENG_HAN and in Vietnamese otherwise.
                    TexttoSpeech(mShow.getText().toString(), Locale.KOREAN);
                } else {
                    TexttoSpeech(mShow.getText().toString(), new Locale("vi", "VN"));
                }
                break;

            case R.id.imgbtvCopy:
                Utils.CopyText(this, mShow.getText().toString());
                break;
        }
    }

    /**
     * Input text read by the most recent Dich call; each background task copies it when created.
     */
    private String nhap;

    /**
     * Translates the input from language code f to m into t: without a network it only shows a
     * toast, input that is empty or blank after trim leaves t unchanged, and otherwise t shows a
     * placeholder while an AsyncTask translates and saves the row.
     */
    private void Dich(final TextView t, final String f, final String m) {
        nhap = mNhap.getText().toString();
        id = t.getId(); // Lấy id của nút đang được nhấn để dịch.

        if (!Utils.isNetworkConnected(this)) {  // Nếu không có mạng không thể dịch được,
            // >> Hiện thông báo.
            Toast.makeText(this, "Không có mạng không thể dịch!", Toast.LENGTH_SHORT).show();
        } else {
            // Nếu có mạng và từ cần dịch không bị rỗng thì dịch.
            if (!TextUtils.isEmpty(nhap.trim())) {
                // The placeholder is set on the UI thread before the task starts and is replaced
                // by the result, or cleared when the API call fails.
                t.setText("Đang dịch...");
                new AsyncTask<Void, Void, Void>() {
                    // This request's own input, so a later Dich call cannot change what this task
                    // translates and saves.
                    private final String nhap = MainActivity.this.nhap;

                    @Override
                    protected Void doInBackground(Void... params) {

                        // The path is chosen from flagUseApi as it stands when the background work
                        // runs, not when Dich was called.
                        if (flagUseApi == true) {

                            // A new client is built with KEY_API for each request.
                            Translate translate = TranslateOptions.newBuilder()
                                    .setApiKey(KEY_API)
                                    .build()
                                    .getService();
                            final Translation translation;
                            try {
                                translation = translate.translate(nhap,
                                        Translate.TranslateOption.sourceLanguage(f),
                                        Translate.TranslateOption.targetLanguage(m));
                            } catch (TranslateException e) {
                                // No network or a rejected request: the output is cleared, as on
                                // the web path, and a toast says so.
                                Log.e("Dịch", "Thất bại", e);
                                textViewHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        t.setText("");
                                        Toast.makeText(MainActivity.this, "Dịch thất bại!", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                return null;
                            }
                            // The result is posted to the UI thread because both the views and the
                            // database insert are touched there; outtext is read back from mShow,
                            // which is t here since every caller in this class passes mShow.
                            textViewHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    t.setText(translation.getTranslatedText());

                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("lnin", mVietTrung.getText().toString());
                                    contentValues.put("lnout", mTrungViet.getText().toString());
                                    contentValues.put("intext", nhap);
                                    contentValues.put("outtext", mShow.getText().toString());
                                    // SQLiteDatabase.insert returns -1 when the row could not be
                                    // inserted; either outcome is only logged.
                                    if (database.insert("history", null, contentValues) == -1) {
                                        Log.d("Chèn", "Thất bại");

                                    } else {
                                        Log.d("Chèn", "Thành công");
                                    }
                                }
                            });
                        } else if (flagUseApi == false) {
                            // Each caller passes mShow, found by R.id.txtShow, so id matches and
                            // this branch runs whenever flagUseApi is false.
                            if (id == R.id.txtShow) {
                                // TranslateWebUtils.translate runs on the background thread, and
                                // only its result is posted to the UI thread.
                                final String translated = TranslateWebUtils.translate(nhap, f, m);
                                textViewHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mShow.setText(translated);
                                        ContentValues contentValues = new ContentValues();
                                        contentValues.put("lnin", mVietTrung.getText().toString());
                                        contentValues.put("lnout", mTrungViet.getText().toString());
                                        contentValues.put("intext", nhap);
                                        contentValues.put("outtext", mShow.getText().toString());
                                        if (database.insert("history", null, contentValues) == -1) {
                                            Log.d("Chèn", "Thất bại");

                                        } else {
                                            Log.d("Chèn", "Thành công");
                                        }
                                    }
                                });

                            }
                        }


                        return null;
                    }


                }.execute();
            }
        }
    }

    /**
     * A new engine is created per call and speaks only from onInit, once ready; an ERROR status
     * leaves it silent, and QUEUE_FLUSH drops anything still queued on it.
     */
    private void TexttoSpeech(final String txt, final Locale locale) {
        if (tospeech != null) {
            tospeech.stop();
            tospeech.shutdown();
        }
        tospeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    tospeech.setLanguage(locale);
                    tospeech.setPitch(1);
                    tospeech.speak(txt, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });
    }

    /**
     * Shows the input card and its clear, copy and speak buttons only when the input has more than
     * one character; for example "a" hides them and "ab" shows them. The keyboard's Done action
     * triggers a translation.
     */
    private void ListenInput() {
        mNhap.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 1) {
                    findViewById(R.id.cvtxtt).setVisibility(View.VISIBLE);
                    medtClear.setVisibility(View.VISIBLE);
                    medtCopy.setVisibility(View.VISIBLE);
                    medtSpeaker.setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.cvtxtt).setVisibility(View.GONE);
                    medtClear.setVisibility(View.GONE);
                    medtCopy.setVisibility(View.GONE);
                    medtSpeaker.setVisibility(View.GONE);
                }
            }

        });

        mNhap.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // Only Done is consumed; for other actions false lets the editor apply its default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // code xử lý sự kiện
                    mDemoTxt.performClick();
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last engine created by TexttoSpeech, so it does not outlive the activity.
        if (tospeech != null) {
            tospeech.stop();
            tospeech.shutdown();
        }
    }

    /**
     * Handles the three request codes started from onClick; voice text replaces the input, camera
     * text replaces it and is translated at once, and drawn text is appended.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Container.KEY_VOICE_RESULT) {
            if (resultCode == RESULT_OK && null != data) {
                ArrayList<String> result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The first entry of RecognizerIntent.EXTRA_RESULTS is the recognizer's most
                // likely match.
                mNhap.setText(result.get(0));
            }
        } else if (requestCode == Container.KEY_CAMERA_RESULT) {
            if (resultCode == RESULT_OK) {
                String text = data.getStringExtra("1");
                Log.d("onDestroy", text);
                // Camera text of one character or less is ignored; longer text replaces the input
                // and the mDemoTxt click translates it in the current direction.
                if (text.length() > 1) {
                    mNhap.setText(text);
                    mDemoTxt.performClick();
                }

            }
        } else if (requestCode == REQUEST_CODE_NHANDANG_CHUVIET) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String kq = bundle.getString("result_input");
                    // Appends with a leading space, so input "abc" and result "x" become "abc x";
                    // drawn words accumulate rather than replace the input.
                    mNhap.append(" " + kq);
                    Log.e("MainResult", kq);

                }
            }
        }


    }

    /**
     * Requests storage and camera permissions together when either is missing, but only when no
     * rationale is flagged for either one; otherwise no request is made here.
     */
    public void XinQuyen() {


        if ((ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
            // Request storage and camera permissions
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Selecting any drawer item just closes the drawer; returning false leaves the item
        // unmarked as selected.
        drawer.closeDrawer(GravityCompat.START);
        return false;
    }

    private void NavigationSetup() {
        // Binding must run first, since toolbar, drawer and navigationView are filled only by this
        // call.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        initToolbar();
        navigationView.setNavigationItemSelectedListener(this);
    }

    private void initToolbar() {
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @SuppressLint("NewApi")
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The content is moved right as far as the drawer is open; for example a 300 px
                // wide drawer at offset 0.5 moves it 150 px.
                float slideX = drawerView.getWidth() * slideOffset;
                frContent.setTranslationX(slideX);

            }

            @Override
            public void setToolbarNavigationClickListener(View.OnClickListener onToolbarNavigationClickListener) {
                Toast.makeText(MainActivity.this, "asd", Toast.LENGTH_SHORT).show();
                super.setToolbarNavigationClickListener(onToolbarNavigationClickListener);
            }
        };
        // The navigation button opens the drawer directly through this listener.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawer.openDrawer(GravityCompat.START);
            }
        });
        // Registering the toggle as a drawer listener is what makes onDrawerSlide run while the
        // drawer moves.
        drawer.addDrawerListener(toggle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the view state is restored so the toggle matches whether the drawer is open.
        toggle.syncState();
    }

    /**
     * Set by a first back press and cleared 2000 ms later; a second press while it is set exits.
     */
    private boolean doubleBackToExit = false;

    @Override
    public void onBackPressed() {
        // An open drawer is closed first, and that back press does not count toward exiting.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            if (doubleBackToExit) {
                // Ad callbacks are released before finishing so they no longer refer to this
                // activity.
                MyAdmobController.releaseQC_Callbacks();
                finish();
                return;
            }

            this.doubleBackToExit = true;
            Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();

            // The handler resets the flag after 2000 ms, so two presses further apart only show
            // the toast again.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExit = false;
                }
            }, 2000);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offline at start, shows a dialog whose negative button opens Wi-Fi settings while the
     * activity keeps running, and whose positive button finishes the activity.
     */
    private void CheckInternet() {
        if (!Utils.isNetworkConnected(this)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Bạn cần bật kết nối mạng để sử dụng ứng dụng");

            builder.setNegativeButton("Bật ngay", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            });


            builder.setPositiveButton("Không", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
