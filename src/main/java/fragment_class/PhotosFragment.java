/*
 * Shows the signed-in user's album images in a three-column grid, filtered by a date range that is
 * either "today" or one of the five most recent calendar months. onResume builds the month and
 * year labels, sets up the tabs and adapter, and starts GetAllImageAsync. A tap on a tab, or a
 * call to callGetAllImageWebservice, changes the range and fetches again. The range is kept in
 * static fields, so every instance shares it and other classes can read it through getStartDate
 * and getEndDate. The background task posts the user id and range to "get_all_images", then
 * refills the shared list newest first and refreshes the grid.
 */
package fragment_class;

import Utils.AnimatedGifImageView;
import Utils.CallApi;
import Utils.CheckInternet;
import Utils.Utilities;

import activity.HomeActivity;

import adapter.AlbumImageAdapterForPhotos;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albumm.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import model.PojoAlbumImages;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotosFragment extends Fragment implements View.OnClickListener {

    RecyclerView recyclerViewPhoto;
    /**
     * The same list object is handed to the adapter in onResume. onPostExecute clears and refills
     * it in place, then calls notifyDataSetChanged rather than building a new list.
     */
    List<PojoAlbumImages> albumImagesList=new ArrayList<>();
    AlbumImageAdapterForPhotos albumImageAdapterForPhotos;
    private AnimatedGifImageView animatedGifImageView;
    private TextView txtNoData;
    String album_owner_id="";

    /**
     * These are the five month tabs plus the "today" tab. In each tap handler, exactly one of them
     * gets hover_color and the other five are made transparent.
     */
    TextView tvOneMonthAgo,tvThisMonth,tvFourMonthsAgo,tvThreeMonthsAgo,tvTwoMonthsAgo,tvtoday;
    ArrayList<String> monthList=new ArrayList<>();
    // The year of each month in monthList, at the same index
    ArrayList<String> yearList=new ArrayList<>();
    /**
     * Because these fields are static, the range survives across instances and is read by the
     * background task at the moment it runs. "today" paired with an empty end_date is the default
     * selection.
     */
    static String start_date="today";
    static String end_date="";


    /**
     * Set in onAttach. It is used only to show the no-connection dialog.
     */
    private Context mContext;
    SharedPreferences sharedpreferences;
    String user_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_photo, container, false);

        recyclerViewPhoto=(RecyclerView)rootView.findViewById(R.id.recyclerViewPhoto);
        animatedGifImageView = (AnimatedGifImageView)rootView.findViewById(R.id.animatedGifImageView);
        txtNoData=(TextView)rootView.findViewById(R.id.txtNoData);

        tvFourMonthsAgo=(TextView)rootView.findViewById(R.id.tvmonthoct);
        tvThreeMonthsAgo=(TextView)rootView.findViewById(R.id.tvmonthnov);
        tvTwoMonthsAgo=(TextView)rootView.findViewById(R.id.tvmonthdec);
        tvOneMonthAgo=(TextView)rootView.findViewById(R.id.tvJa);
        tvThisMonth=(TextView)rootView.findViewById(R.id.tvfeb);
        tvtoday=(TextView)rootView.findViewById(R.id.tvtoday);

        tvOneMonthAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        tvTwoMonthsAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        tvThreeMonthsAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        tvFourMonthsAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        tvThisMonth.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        tvtoday.setBackgroundColor(getResources().getColor(R.color.hover_color));
        // The range goes back to "today" each time the view is rebuilt, so it matches the tvtoday
        // highlight set just above.
        start_date="today";
        end_date="";
        return rootView;
    }

    /**
     * Returns the range most recently set by any instance, because the field is static.
     */
    public static String getStartDate(){
        return start_date;
    }

    public static String getEndDate(){
        return end_date;
    }

    @Override
    public void onResume() {
        super.onResume();

        // user_id is read again on every resume. It is an empty string if the preference was never
        // stored, and that empty value is what gets posted.
        sharedpreferences = Utilities.activity.getSharedPreferences("UserProfileDetail", Context.MODE_PRIVATE);
        user_id = sharedpreferences.getString("user_id","");

        animatedGifImageView.setAnimatedGif(R.raw.loader, AnimatedGifImageView.TYPE.AS_IS);

        // Worked example: in February 2025, monthList becomes [Feb, Jan, Dec, Nov, Oct] and
        // yearList becomes [2025, 2025, 2024, 2024, 2024], because Calendar.add rolls the year
        // back when moving before January. Stepping back from day 31 still lands in each earlier
        // month, since add shrinks the day to fit.
        Calendar cal=Calendar.getInstance();
        // Month names are English whatever the device's language, as getMonthNumber2 only
        // recognises English three-letter names.
        SimpleDateFormat month_date = new SimpleDateFormat("MMM", Locale.ENGLISH);
        SimpleDateFormat year_date = new SimpleDateFormat("yyyy");

        // Current month followed by the four previous months, built afresh on each resume
        monthList.clear();
        yearList.clear();
        monthList.add(month_date.format(cal.getTime()));
        yearList.add(year_date.format(cal.getTime()));
        for(int i=0;i<4;i++)
        {
            cal.add(Calendar.MONTH,-1);
            monthList.add(month_date.format(cal.getTime()));
            yearList.add(year_date.format(cal.getTime()));
            Log.e("month_name", month_date.format(cal.getTime()));
        }

        Log.e("monthList", monthList.toString());
        // The tab ids name fixed months, but their text comes from the list, from the current month
        // at index 0 to the oldest at index 4.
        tvFourMonthsAgo.setText(monthList.get(4));
        tvThreeMonthsAgo.setText(monthList.get(3));
        tvTwoMonthsAgo.setText(monthList.get(2));
        tvOneMonthAgo.setText(monthList.get(1));
        tvThisMonth.setText(monthList.get(0));

        tvFourMonthsAgo.setOnClickListener(PhotosFragment.this);
        tvThreeMonthsAgo.setOnClickListener(PhotosFragment.this);
        tvTwoMonthsAgo.setOnClickListener(PhotosFragment.this);
        tvOneMonthAgo.setOnClickListener(PhotosFragment.this);
        tvThisMonth.setOnClickListener(PhotosFragment.this);
        tvtoday.setOnClickListener(this);

        // A new adapter is built on every resume and receives the range as it stands at that
        // moment. It is given the same albumImagesList object that the task later refills.
        albumImageAdapterForPhotos = new AlbumImageAdapterForPhotos(Utilities.activity, albumImagesList,start_date,end_date);
        recyclerViewPhoto.setLayoutManager(new GridLayoutManager(Utilities.activity, 3));
        recyclerViewPhoto.setHasFixedSize(true);
        recyclerViewPhoto.setAdapter(albumImageAdapterForPhotos);

        // When offline, no request is made and the grid keeps whatever the list already holds.
        if (CheckInternet.isInternetOn(Utilities.activity)) {
            new GetAllImageAsync().execute();
        } else {
            Utilities.showDialog(mContext, "Oops\u2026 you can\u2019t seem to get in. Check your internet connection.");
        }
    }

    @Override
    public void onAttach(Context context) {
        // The context is stored before calling super, so it is available to the dialog calls in
        // onResume and onClick.
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * An inner class, so it reads user_id and the static range straight from the fragment when
     * doInBackground runs, not when execute is called.
     */
    public class GetAllImageAsync extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This is paired with the same call at the start of onPostExecute, so each request
            // makes exactly two calls.
            HomeActivity.changeVisibilityofProgressBar();
        }
        @Override
        protected String doInBackground(String... params) {
            // The response stays null if the HTTP call throws. In that case onPostExecute fails at
            // the JSONObject constructor and goes to its catch, leaving the previous images in
            // place.
            String response = null;
            try {
                HashMap<String, String> param = new HashMap<>();
                param.put("user_id", user_id);
                param.put("start_date", start_date);
                param.put("end_date", end_date);

                Log.e("detail ",user_id+" "+start_date+" "+end_date);

                response = CallApi.getDataHttpPost("get_all_images",param);
                Log.e("response_detail",response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            HomeActivity.changeVisibilityofProgressBar();
            try {
                // The list is cleared only after "data" and "status" have been read successfully.
                // A malformed response therefore keeps the old images instead of emptying the
                // grid.
                JSONObject job=new JSONObject(result);
                JSONObject job2=job.getJSONObject("data");
                String status=job2.getString("status");
                // The msg value is not used, but getString throws when the key is absent. That
                // sends the whole response to the catch before the list is cleared.
                job2.getString("msg");

                albumImagesList.clear();
                // The status is compared without regard to case, so "true" and "TRUE" are both
                // accepted. Any other value goes to the no-data branch.
                if(status.equalsIgnoreCase("true"))
                {
                    txtNoData.setVisibility(View.GONE);
                    JSONArray jsonArrayImagesList=job2.getJSONArray("List_Of_album_images");
                    for(int i=0;i<jsonArrayImagesList.length();i++)
                    {
                        // created is converted by Utilities.getLocalTimeStr. The comparator below
                        // parses the result with "yyyy-MM-dd HH:mm:ss", so the two formats must
                        // agree.
                        String created_time= Utilities.getLocalTimeStr(jsonArrayImagesList.getJSONObject(i).getString("created"));
                        // Every one of these twelve keys must be present, because getString throws
                        // on a missing key. A bad item midway leaves only the earlier items in the
                        // list, unsorted, and the catch then refreshes the grid with them.
                        albumImagesList.add(new PojoAlbumImages(jsonArrayImagesList.getJSONObject(i).getString("album_image_id"),jsonArrayImagesList.getJSONObject(i).getString("image_caption"),jsonArrayImagesList.getJSONObject(i).getString("image_name"),created_time,jsonArrayImagesList.getJSONObject(i).getString("no_of_likes"),jsonArrayImagesList.getJSONObject(i).getString("no_of_comments"),jsonArrayImagesList.getJSONObject(i).getString("image_uploader_id"),jsonArrayImagesList.getJSONObject(i).getString("upload_name"),jsonArrayImagesList.getJSONObject(i).getString("upload_image"),jsonArrayImagesList.getJSONObject(i).getString("mylike"),jsonArrayImagesList.getJSONObject(i).getString("mycomment"),jsonArrayImagesList.getJSONObject(i).getString("owner_id")));
                    }
                    // Newest images first
                    Collections.sort(albumImagesList, new Comparator<PojoAlbumImages>() {
                        @Override
                        public int compare(final PojoAlbumImages object1, final PojoAlbumImages object2) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                            Date date1 = null;
                            Date date2=null;
                            try {
                                date1 = dateFormat.parse(object1.getCreated());
                                date2=dateFormat.parse(object2.getCreated());

                            } catch (ParseException e) {
                                Log.e("EXCEP  >> ", "" + e.toString());
                                e.printStackTrace();
                            }
                            // A later first date returns -1, which puts it ahead. For example,
                            // 2025-03-02 10:00:00 against 2025-03-01 09:00:00 gives -1, equal
                            // times give 0, and an earlier first date gives 1.
                            return date1.after(date2) ? -1 : date1.equals(date2) ? 0 : 1;
                        }
                    });
                    for(int i=0;i<albumImagesList.size();i++)
                    {
                        Log.e("DATE>> ", "" + albumImagesList.get(i).getCreated());
                    }
                    // The refresh happens only after sorting, so the grid shows the ordered list
                    // in one pass.
                    albumImageAdapterForPhotos.notifyDataSetChanged();
                }
                else
                {
                    // The list was already cleared above, so this empties the grid while the
                    // no-data text is shown.
                    albumImageAdapterForPhotos.notifyDataSetChanged();
                    txtNoData.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any parsing error ends up here. The grid is refreshed with whatever the list
                // holds at that point: the old items, a partial refill, or nothing.
                albumImageAdapterForPhotos.notifyDataSetChanged();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // When offline, neither the highlight nor the range changes, and only the dialog appears.
        if(CheckInternet.isInternetOn(Utilities.activity)) {
            switch (v.getId()) {
                case R.id.tvmonthoct:
                    tvFourMonthsAgo.setBackgroundColor(getResources().getColor(R.color.hover_color));
                    tvThreeMonthsAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvTwoMonthsAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvOneMonthAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvThisMonth.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvtoday.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    // The range takes the year of this tab's month and the end day is always 31. For
                    // example, if this tab shows "Nov" of 2025, the range is 2025-11-01 to 2025-11-31.
                    start_date = yearList.get(4) + "-" + getMonthNumber2(monthList.get(4)) + "-01";
                    end_date = yearList.get(4) + "-" + getMonthNumber2(monthList.get(4)) + "-31";
                    break;
                // The next four cases follow the same pattern as the one above. Each tab reads its
                // own index: 3 here, then 2, 1 and 0 for the current month.
                case R.id.tvmonthnov:
                    tvThreeMonthsAgo.setBackgroundColor(getResources().getColor(R.color.hover_color));
                    tvFourMonthsAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvTwoMonthsAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvOneMonthAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvThisMonth.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvtoday.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    start_date = yearList.get(3) + "-" + getMonthNumber2(monthList.get(3)) + "-01";
                    end_date = yearList.get(3) + "-" + getMonthNumber2(monthList.get(3)) + "-31";
                    break;
                case R.id.tvmonthdec:
                    tvTwoMonthsAgo.setBackgroundColor(getResources().getColor(R.color.hover_color));
                    tvThreeMonthsAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvFourMonthsAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvOneMonthAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvThisMonth.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvtoday.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    start_date = yearList.get(2) + "-" + getMonthNumber2(monthList.get(2)) + "-01";
                    end_date = yearList.get(2) + "-" + getMonthNumber2(monthList.get(2)) + "-31";
                    break;
                case R.id.tvJa:
                    tvOneMonthAgo.setBackgroundColor(getResources().getColor(R.color.hover_color));
                    tvTwoMonthsAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvThreeMonthsAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvFourMonthsAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvThisMonth.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvtoday.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    start_date = yearList.get(1) + "-" + getMonthNumber2(monthList.get(1)) + "-01";
                    end_date = yearList.get(1) + "-" + getMonthNumber2(monthList.get(1)) + "-31";
                    break;
                case R.id.tvfeb:
                    tvOneMonthAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvTwoMonthsAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvThreeMonthsAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvFourMonthsAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvtoday.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvThisMonth.setBackgroundColor(getResources().getColor(R.color.hover_color));
                    // For the current month in February 2025, this gives 2025-02-01 to 2025-02-31.
                    start_date = yearList.get(0) + "-" + getMonthNumber2(monthList.get(0)) + "-01";
                    end_date = yearList.get(0) + "-" + getMonthNumber2(monthList.get(0)) + "-31";
                    break;
                case R.id.tvtoday:
                    tvOneMonthAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvTwoMonthsAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvThreeMonthsAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvFourMonthsAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvThisMonth.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvtoday.setBackgroundColor(getResources().getColor(R.color.hover_color));
                    // "today" with an empty end_date is the same pair set in onCreateView and
                    // callGetAllImageWebservice.
                    start_date = "today";
                    end_date = "";
                    break;
                // Any other view wired to this listener falls back to the "today" selection.
                default:
                    tvOneMonthAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvTwoMonthsAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvThreeMonthsAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvFourMonthsAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvThisMonth.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvtoday.setBackgroundColor(getResources().getColor(R.color.hover_color));
                    start_date = "today";
                    end_date = "";
                    break;
            }
            // A new task starts on every online tap, even when the same tab is tapped twice.
            new GetAllImageAsync().execute();
        }
        else
        {
            Utilities.showDialog(mContext,"Oops\u2026 you can\u2019t seem to get in. Check your internet connection.");
        }
    }

    /**
     * Public entry point that resets the selection to "today" and fetches again. It needs
     * onCreateView to have assigned the tab views and onResume to have loaded user_id, since both
     * are used here.
     */
    public void callGetAllImageWebservice()
    {
        if(CheckInternet.isInternetOn(Utilities.activity)) {
            tvOneMonthAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            tvTwoMonthsAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            tvThreeMonthsAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            tvFourMonthsAgo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            tvThisMonth.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            tvtoday.setBackgroundColor(getResources().getColor(R.color.hover_color));
            start_date = "today";
            end_date = "";
            new GetAllImageAsync().execute();
        }
        else
        {
            Utilities.showDialog(mContext,"Oops\u2026 you can\u2019t seem to get in. Check your internet connection.");
        }
    }

    // Zero-based month index for a short English month name
    public String getMonthNumber(String monthName)
    {
        // Returns null for any name that is not one of the twelve three-letter English
        // abbreviations. Case does not matter because of toUpperCase.
        String monthNo=null;
        switch (monthName.toUpperCase()) {
            case "JAN":
                monthNo="00";
                break;

            case "FEB":
                monthNo="01";
                break;

            case "MAR":
                monthNo="02";
                break;
            case "APR":
                monthNo="03";
                break;
            case "MAY":
                monthNo="04";
                break;
            case "JUN":
                monthNo="05";
                break;
            case "JUL":
                monthNo="06";
                break;
            case "AUG":
                monthNo="07";
                break;
            case "SEP":
                monthNo="08";
                break;
            case "OCT":
                monthNo="09";
                break;
            case "NOV":
                monthNo="10";
                break;
            case "DEC":
                monthNo="11";
                break;
        }
        return monthNo;
    }

    // One-based month number for a short English month name, as used in date ranges
    public String getMonthNumber2(String monthName)
    {
        // Returns null for unrecognised names, and onClick would then build the text "null" into
        // the date string. Names produced by the English "MMM" format in onResume always match one
        // of these twelve cases.
        String monthNo=null;
        switch (monthName.toUpperCase()) {
            case "JAN":
                monthNo="01";
                break;

            case "FEB":
                monthNo="02";
                break;

            case "MAR":
                monthNo="03";
                break;
            case "APR":
                monthNo="04";
                break;
            case "MAY":
                monthNo="05";
                break;
            case "JUN":
                monthNo="06";
                break;
            case "JUL":
                monthNo="07";
                break;
            case "AUG":
                monthNo="08";
                break;
            case "SEP":
                monthNo="09";
                break;
            case "OCT":
                monthNo="10";
                break;
            case "NOV":
                monthNo="11";
                break;
            case "DEC":
                monthNo="12";
                break;
        }
        return monthNo;
    }
}
