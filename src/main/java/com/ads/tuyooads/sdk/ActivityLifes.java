/*
 * Registry, created once on first use, that sorts SDKs by the Activity lifecycle callback
 * interfaces they implement into seven separate lists. regist places one SDK in every list that
 * matches. The getters then return the subscribers for one lifecycle event each, so a dispatcher
 * can walk them in the order they were registered.
 */
package com.ads.tuyooads.sdk;

import com.ads.tuyooads.utils.SDKLog;

import java.util.ArrayList;
import java.util.List;

public class ActivityLifes extends SDKs<ActivityLife> {
    private static ActivityLifes instance = null;

    public static ActivityLifes get() {
        // The instance is created on the first call to get, with no synchronization around the
        // null check.
        if (instance == null) instance = new ActivityLifes();

        return instance;
    }

    /**
     * Each list keeps registration order, and one SDK can sit in several lists. For example, an
     * SDK that implements onResume and onPause is added to both resumeList and pauseList.
     */
    private List<ActivityLife.onCreate> createList = new ArrayList<>();
    private List<ActivityLife.onStart> startList = new ArrayList<>();
    private List<ActivityLife.onResume> resumeList = new ArrayList<>();
    private List<ActivityLife.onPause> pauseList = new ArrayList<>();
    private List<ActivityLife.onStop> stopList = new ArrayList<>();
    private List<ActivityLife.onDestory> destoryList = new ArrayList<>();

    private List<ActivityLife.onRestart> restartList = new ArrayList<>();

    private ActivityLifes() {

    }


    /**
     * An SDK goes into the list of each callback it implements. Registering the same SDK twice
     * adds it twice.
     */
    public void regist(ActivityLife sdk) {
        if (sdk instanceof ActivityLife.onCreate) {
            createList.add((ActivityLife.onCreate) sdk);
        }
        if (sdk instanceof ActivityLife.onStart) {
            startList.add((ActivityLife.onStart) sdk);
        }
        if (sdk instanceof ActivityLife.onResume) {
            resumeList.add((ActivityLife.onResume) sdk);
        }
        if (sdk instanceof ActivityLife.onPause) {
            pauseList.add((ActivityLife.onPause) sdk);
        }
        if (sdk instanceof ActivityLife.onStop) {
            stopList.add((ActivityLife.onStop) sdk);
        }
        if (sdk instanceof ActivityLife.onDestory) {
            destoryList.add((ActivityLife.onDestory) sdk);
        }
        if (sdk instanceof ActivityLife.onRestart) {
            restartList.add((ActivityLife.onRestart) sdk);
        }
        // An object that implements none of the seven callbacks is only logged; it is stored
        // nowhere, so it never receives any event.
        if (!(sdk instanceof ActivityLife.onCreate || sdk instanceof ActivityLife.onStart
                || sdk instanceof ActivityLife.onResume || sdk instanceof ActivityLife.onPause
                || sdk instanceof ActivityLife.onStop || sdk instanceof ActivityLife.onDestory
                || sdk instanceof ActivityLife.onRestart)) {
            SDKLog.i("ActivitLifes error"+sdk);
        }
    }

    /**
     * When the list has entries, the getter returns the live list itself, so changes a caller
     * makes to it change the registry. When the list is empty, it returns a new empty list, and
     * anything a caller adds to that result is lost. The other six getters follow the same rule.
     */
    public List<ActivityLife.onCreate> getCreate() {
        return createList != null && createList.size() > 0 ? createList : new ArrayList<ActivityLife.onCreate>();
    }

    public List<ActivityLife.onStart> getStart() {

        return startList != null && startList.size() > 0 ? startList : new ArrayList<ActivityLife.onStart>();
    }

    public List<ActivityLife.onResume> getResume() {

        return resumeList != null && resumeList.size() > 0 ? resumeList : new ArrayList<ActivityLife.onResume>();
    }

    public List<ActivityLife.onPause> getPause() {

        return pauseList != null && pauseList.size() > 0 ? pauseList : new ArrayList<ActivityLife.onPause>();
    }

    public List<ActivityLife.onStop> getStop() {

        return stopList != null && stopList.size() > 0 ? stopList : new ArrayList<ActivityLife.onStop>();
    }

    public List<ActivityLife.onDestory> getDestory() {

        return destoryList != null && destoryList.size() > 0 ? destoryList : new ArrayList<ActivityLife.onDestory>();
    }

    public List<ActivityLife.onRestart> getRestart() {

        return restartList != null && restartList.size() > 0 ? restartList : new ArrayList<ActivityLife.onRestart>();
    }
}
