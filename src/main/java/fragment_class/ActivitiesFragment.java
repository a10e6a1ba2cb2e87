/*
 * Loads the signed-in user's activity feed and shows it in a list grouped under date headers. On
 * activity creation it reads the stored user id, binds an adapter to a list field, and, when
 * online, runs a background POST to the "activities" endpoint. The public refetch method repeats
 * that request. The task calls HomeActivity.changeVisibilityofProgressBar before and after the
 * request, turns parallel JSON arrays into entries, sorts them newest first, and rebuilds the list
 * with a header row wherever the date changes. The adapter keeps that same list instance, so it is
 * changed in place and then notified.
 */
package fragment_class;

import Utils.AnimatedGifImageView;
import Utils.CallApi;
import Utils.CheckInternet;
import Utils.Utilities;

import activity.HomeActivity;

import adapter.ActivityAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.albumm.app.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import model.PojoActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivitiesFragment extends Fragment {
    private AnimatedGifImageView animatedGifImageView;
    RecyclerView recyclerViewActivity;
    ActivityAdapter activityAdapter;
    /**
     * Passed to the adapter in onActivityCreated and never reassigned, only cleared and refilled,
     * so notifyDataSetChanged shows the new rows.
     */
    ArrayList<PojoActivity> activityList = new ArrayList<>();
    SharedPreferences sharedpreferences;
    /**
     * Set in onAttach and used only for the offline dialog.
     */
    private Context mContext;
    /**
     * Defaults to an empty string when nothing is stored; it is sent as the request's user_id and
     * compared against each entry's user id.
     */
    String user_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_activity_new, container, false);

        recyclerViewActivity = (RecyclerView) rootView.findViewById(R.id.recyclerViewActivity);
        animatedGifImageView = (AnimatedGifImageView) rootView.findViewById(R.id.animatedGifImageView);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        animatedGifImageView.setAnimatedGif(R.raw.loader, AnimatedGifImageView.TYPE.AS_IS);

        // The id is read through Utilities.activity from the "UserProfileDetail" preferences file,
        // not through mContext.
        sharedpreferences = Utilities.activity.getSharedPreferences("UserProfileDetail", Context.MODE_PRIVATE);
        user_id = sharedpreferences.getString("user_id", "");

        // The adapter is bound while the list is still empty; onPostExecute fills it later.
        activityAdapter = new ActivityAdapter(Utilities.activity, activityList);
        recyclerViewActivity.setLayoutManager(new LinearLayoutManager(Utilities.activity));
        recyclerViewActivity.setHasFixedSize(true);
        recyclerViewActivity.setAdapter(activityAdapter);

        // When offline no task runs, so the list stays empty and only the dialog appears.
        if (CheckInternet.isInternetOn(Utilities.activity)) {
            new GetActivities().execute();
        } else {
            Utilities.showDialog(mContext, "Oops… you can’t seem to get in. Check your internet connection.");
        }

    }

    @Override
    public void onAttach(Context context) {
        mContext = context;
        super.onAttach(context);
    }

    /**
     * Reads user_id again before fetching, so a value saved after onActivityCreated is used.
     */
    public void callGetAllActivitiesWebservice() {
        if (CheckInternet.isInternetOn(Utilities.activity)) {
            sharedpreferences = Utilities.activity.getSharedPreferences("UserProfileDetail", Context.MODE_PRIVATE);
            user_id = sharedpreferences.getString("user_id", "");
            new GetActivities().execute();
        } else {
            Utilities.showDialog(mContext, "Oops… you can’t seem to get in. Check your internet connection.");
        }
    }

    public class GetActivities extends AsyncTask<String, Void, String> {
        private List<JSONArray> dates;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            HomeActivity.changeVisibilityofProgressBar();
        }

        @Override
        protected String doInBackground(String... params) {
            // If the request throws, null is returned and parsing in onPostExecute fails into its
            // catch block.
            String response = null;
            try {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("user_id", user_id);
                response = CallApi.getDataHttpPost("activities", param);
                Log.e("response_activities", response);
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
                // The expected shape is a "data" object holding status, msg and parallel arrays,
                // where index i in each array describes the same entry.
                JSONObject job = new JSONObject(result);
                JSONObject job2 = job.getJSONObject("data");
                String status = job2.getString("status");
                String msg = job2.getString("msg");

                // The list is cleared before the status check, so a "false" status leaves it empty
                // rather than stale.
                activityList.clear();

                if (status.equalsIgnoreCase("true")) {

                    JSONArray jsonArrayUserId = job2.getJSONArray("user_id");
                    JSONArray jsonArrayId = job2.getJSONArray("unique_key");
                    JSONArray jsonArrayType = job2.getJSONArray("type");
                    JSONArray jsonArrayUserName = job2.getJSONArray("user_name");
                    JSONArray jsonArrayMessage = job2.getJSONArray("message");
                    JSONArray jsonArrayDateTime = job2.getJSONArray("date_time");
                    JSONArray jsonArrayDate = job2.getJSONArray("date");
                    JSONArray jsonArrayTime = job2.getJSONArray("time");

                    ArrayList<PojoActivity> activityListOld = new ArrayList<>();

                    // The user_id array sets the count; a shorter parallel array makes getString
                    // throw, and the catch runs with activityList still empty.
                    for (int i = 0; i < jsonArrayUserId.length(); i++) {
                        String name = "You";
                        // The user's own entries are labelled "You"; others get the username with
                        // its first letter upper-cased, for example "alex" becomes "Alex".
                        if (!user_id.equalsIgnoreCase(jsonArrayUserId.getString(i))) {
                            name = jsonArrayUserName.getString(i).substring(0, 1).toUpperCase() + jsonArrayUserName.getString(i).substring(1);
                        }

                        // This value goes into the entry for sorting; the comparator parses it
                        // with the pattern "yyyy-MM-dd HH:mm:ss".
                        String dateTime = Utilities.getLocalTimeStr(jsonArrayDateTime.getString(i));

                        String dateStr = Utilities.getLocalTimeActivity(jsonArrayDateTime.getString(i));
                        // At least four space-separated tokens are needed: for example "Mar 12
                        // 10:30 AM" gives date "Mar 12" and time "10:30 AM".
                        String[] dateArray = dateStr.split(" ");
                        String date = dateArray[0] + " " + dateArray[1];
                        String time = dateArray[2] + " " + dateArray[3];

                        // Album entries are kept only when the name is "You"; entries of every
                        // other type are kept whatever their author.
                        if (jsonArrayType.getString(i).equalsIgnoreCase("album")) {
                            //FOR SHOWING ONLY OWN ACTIVITIES
                            if (name.equalsIgnoreCase("You")) {
                                activityListOld.add(new PojoActivity(jsonArrayUserId.getString(i), jsonArrayType.getString(i), name + " " + jsonArrayMessage.getString(i), time, jsonArrayType.getString(i), "", date, date, dateTime));
                            }
                        } else {
                            activityListOld.add(new PojoActivity(jsonArrayUserId.getString(i), jsonArrayType.getString(i), name + " " + jsonArrayMessage.getString(i), time, jsonArrayType.getString(i), "", date, date, dateTime));
                        }
                    }

                    //SORTTING
                    Collections.sort(activityListOld, new Comparator<PojoActivity>() {
                        @Override
                        public int compare(PojoActivity lhs, PojoActivity rhs) {
                            // A new formatter is made on each comparison, with an English locale
                            // so the numeric pattern parses the same way on any device.
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                            Date date1 = null;
                            Date date2 = null;
                            try {
                                date1 = format.parse(lhs.getDate_time());
                                date2 = format.parse(rhs.getDate_time());
                            } catch (ParseException e) {
                                Log.e("EXCEP  >> ", "" + e.toString());
                                e.printStackTrace();
                            }
                            // Returns -1 when lhs is later, so the sort puts the newest entries
                            // first.
                            return date1.after(date2) ? -1 : date1.equals(date2) ? 0 : 1;
                        }
                    });

                    // Logs each sorted timestamp; it has no effect on the list.
                    for (int j = 0; j < activityListOld.size(); j++) {
                        Log.e("DATE>> ", "" + activityListOld.get(j).getDate_time());
                    }

                    //ADDING DATE ONLY ONCE
                    for (int j = 0; j < activityListOld.size(); j++) {
                        // The first entry always gets a header row, and later entries get one only
                        // when their date differs from the previous one. Because the list is
                        // sorted by time, equal dates sit together: for dates A, A, B the result
                        // is header A, item, item, header B, item.
                        if (j == 0) {
                            activityList.add(new PojoActivity("", "", "", "", "", "", activityListOld.get(j).getDateOnly(), "", ""));
                        } else {
                            if (!activityListOld.get(j).getDateOnly().equalsIgnoreCase(activityListOld.get(j - 1).getDateOnly())) {
                                activityList.add(new PojoActivity("", "", "", "", "", "", activityListOld.get(j).getDateOnly(), "", ""));
                            }
                        }

                        PojoActivity activityObj = activityListOld.get(j);

                        // Item rows are rebuilt with "No" in the slot where header rows carry the
                        // date, and with an empty final field.
                        activityList.add(new PojoActivity(activityObj.getId(), activityObj.getName(),
                                activityObj.getDesc(),
                                activityObj.getTime(),
                                activityObj.getImg_type(),
                                "",
                                "No",
                                "", ""));
                    }

                } else {
                    // A status other than "true" shows this toast and leaves the cleared list
                    // empty.
                    Toast.makeText(Utilities.activity, "No Activities available", Toast.LENGTH_SHORT).show();
                }
                // Reached when parsing succeeds; on an exception the catch below refreshes instead.
                activityAdapter.notifyDataSetChanged();
            } catch (Exception e1) {
                // The list may have been cleared above, so the adapter is told in any case.
                activityAdapter.notifyDataSetChanged();
                // Parse failures are only logged; the list shows whatever was added before the
                // exception.
                Log.e("EXECEPTPT>>> ", "" + e1.toString());
                e1.printStackTrace();
            }
        }
    }
}
