/*
 * Keeps one Realm database handle for the app and wraps reads, bulk writes and change
 * notifications for friends, blacklisted drivers, promotions, trip details, upcoming and past
 * trips, and favorite drivers. The with methods create one shared instance on the first call, and
 * every method works on its single Realm. Some add methods mirror an incoming list: they delete
 * stored rows missing from it, then upsert it. The others only upsert, and the get methods copy
 * query results into plain lists. Each setListenerOn method stores its query result in a field and
 * attaches a listener that posts a CommonEvent on EventBus when the data changes. It returns that
 * listener, and the caller later passes it to the matching remove method.
 */
package com.elsaro.elsaro;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;

import com.elsaro.elsaro.Events.CommonEvent;
import com.elsaro.elsaro.REST.Model.Driver;
import com.elsaro.elsaro.REST.Model.FavoriteDriver;
import com.elsaro.elsaro.REST.Model.Promotions;
import com.elsaro.elsaro.REST.Model.Trip;
import com.elsaro.elsaro.REST.offline.FriendRealmModel;
import com.elsaro.elsaro.REST.offline.TripRealmModel;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.exceptions.RealmMigrationNeededException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RealmController {

    /**
     * Created by the first with call; later calls return it and ignore their argument.
     */
    private static RealmController instance;
    /**
     * Realm instances are confined to the thread that opened them, so every method here must run
     * on the thread that built this controller.
     */
    private Realm realm;
    // The results and the trip a listener was added to, held so that Realm keeps notifying them
    // and the remove methods reach the same objects.
    private RealmResults<Driver> mBlackListResults;
    private RealmResults<Promotions> mPromotionsResults;
    /**
     * Holds the trip from the latest setListenerOnTripDetail call; removeListenerOnTripDetail
     * detaches from this object rather than looking the trip up again.
     */
    private TripRealmModel mTripDetail;
    private RealmResults<Trip> mUpcomingTripsResults;
    private RealmResults<Trip> mPastTripsResults;
    private RealmResults<FavoriteDriver> mFavoriteDriversResults;

    public RealmController(Application application){
        // deleteRealmIfMigrationNeeded makes a schema change in the model classes wipe all stored
        // rows instead of failing to open.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .build();
        // As the default configuration, it also applies to any other Realm.getDefaultInstance call
        // in the app, so those open the same database.
        Realm.setDefaultConfiguration(config);
        try {
            realm = Realm.getDefaultInstance();
        }catch (RealmMigrationNeededException e){
            // If opening still reports a needed migration, the file is deleted and reopened with
            // the same config; if that also throws, the trace is printed and realm stays null.
            try {
                Realm.deleteRealm(config);
                realm = Realm.getInstance(config);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    public static RealmController with(Fragment fragment){
        // All three overloads only reach the Application, and only the first call's argument is
        // used; for this one the fragment must be attached to an activity at that point.
        if (instance == null){
            instance = new RealmController(fragment.getActivity().getApplication());
        }
        return instance;
    }

    public static RealmController with (Activity activity){
        if (instance == null){
            instance = new RealmController(activity.getApplication());
        }
        return instance;
    }

    public static RealmController with(Application application){
        if (instance == null){
            instance = new RealmController(application);
        }
        return instance;
    }

    /**
     * Returns null until one of the with methods has run.
     */
    public static RealmController getInstance(){
        return instance;
    }

    public Realm getRealm(){
        return realm;
    }

    public void refresh(){
        // Brings this thread's Realm up to date with writes committed elsewhere.
        realm.refresh();
    }

//**************************************** friend and blacklist realms **************************************

    /**
     * this method returns list of friends in realm database
     * @return list
     */
    public List<FriendRealmModel> getFriendList() {
        // Copies the live results into an ArrayList; the elements are still managed Realm objects,
        // so they reflect later writes and are usable only on the Realm's thread.
        List<FriendRealmModel> list = new ArrayList<>();
        RealmResults<FriendRealmModel> realmResults = realm.where(FriendRealmModel.class).findAll();
        for (FriendRealmModel obj : realmResults) {
            list.add(obj);
        }
        return list;
    }

    /**
     * this method add items to realm database replacing existing items
     * @param list
     */
    public void addFriendList(final List<FriendRealmModel> list) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deletes stored friends whose user id is absent from the incoming list, then
                // upserts the list, so the table ends up matching it. Example: stored ids 1, 2, 3
                // and incoming 2, 4 delete 1 and 3, update 2 and insert 4; an empty list deletes
                // every friend.
                RealmResults<FriendRealmModel> existingFriends = realm.where(FriendRealmModel.class).findAll();
                for (FriendRealmModel exObj : existingFriends){
                    boolean isPresent = false;
                    for (FriendRealmModel obj : list){
                        if (obj.getUserId() == exObj.getUserId()){
                            isPresent = true;
                            break;
                        }
                    }
                    if (!isPresent){
                        exObj.deleteFromRealm();
                    }
                }
                // copyToRealmOrUpdate matches rows on the model's primary key, updating existing
                // ones and inserting the rest; inside executeTransaction the deletes and the
                // upsert commit together, or both are rolled back if anything throws.
                realm.copyToRealmOrUpdate(list);
            }
        });
    }

    /**
     * method returns realm blacklist items
     * @return list
     */
    public List<Driver> getBlackList() {
        List<Driver> list = new ArrayList<>();
        // Only drivers flagged isBlockedByLoggedInUser count as blacklisted; other stored drivers
        // are left out.
        RealmResults<Driver> realmResults = realm.where(Driver.class).equalTo("isBlockedByLoggedInUser", true).findAll();
        for (Driver obj : realmResults) {
            list.add(obj);
        }
        return list;
    }

    /**
     * this method add items to realm database replacing existing items
     * @param list
     */
    public void addBlackList(final List<Driver> list) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Cleanup looks only at flagged drivers, so unflagged drivers are never deleted
                // here; the list is upserted as given, so its entries appear in getBlackList only
                // if they carry the flag.
                RealmResults<Driver> existingDriver = realm.where(Driver.class).equalTo("isBlockedByLoggedInUser", true).findAll();
                for (Driver exObj : existingDriver){
                    boolean isPresent = false;
                    for (Driver obj : list){
                        if (obj.getId() == exObj.getId()){
                            isPresent = true;
                            break;
                        }
                    }
                    if (!isPresent){
                        exObj.deleteFromRealm();
                    }
                }
                realm.copyToRealmOrUpdate(list);
            }
        });
    }

    /**
     * this method sets listner on realm database object change
     * @return change list
     */
    public RealmChangeListener<RealmResults<Driver>> setListenerOnBlackList(){
        // Calling this again replaces mBlackListResults, after which the remove method acts on the
        // newer results.
        final RealmResults<Driver> realmResults = mBlackListResults = realm.where(Driver.class).equalTo("isBlockedByLoggedInUser", true).findAll();
        RealmChangeListener<RealmResults<Driver>> realmChangeListener = new RealmChangeListener<RealmResults<Driver>>() {
            @Override
            public void onChange(RealmResults<Driver> element) {
                List<Driver> list = new ArrayList<>();
                for (Driver driver : element){
                    list.add(driver);
                }
                // Posts the live RealmResults under tag 10; subscribers receive managed objects
                // tied to this Realm's thread.
                EventBus.getDefault().post(new CommonEvent(10, element));
            }
        };
        realmResults.addChangeListener(realmChangeListener);
        return realmChangeListener;
    }

    /**
     * this method removes realm database listner object
     * @param realmChangeListener
     */
    public void removeListenerOnBlackList(RealmChangeListener<RealmResults<Driver>> realmChangeListener){
        // Must follow setListenerOnBlackList, which fills mBlackListResults.
        mBlackListResults.removeChangeListener(realmChangeListener);
    }


//**************************************** promotion logic starts here **************************************

    /**
     * method returns list of promotions avalable in realm database
     * @return list
     */
    public List<Promotions> getPromotions() {
        List<Promotions> list = new ArrayList<>();
        RealmResults<Promotions> realmResults = realm.where(Promotions.class).findAll();
        for (Promotions obj : realmResults) {
            list.add(obj);
        }
        return list;
    }

    /**
     * this methos add items to realm database from server, and remove old elements
     * @param list
     */
    public void addPromotions(final List<Promotions> list) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Same mirror step as the friend list, keyed by promotion id: stored promotions
                // absent from the incoming list are deleted before the list is upserted.
                RealmResults<Promotions> existingPromotions = realm.where(Promotions.class).findAll();
                for (Promotions exObj : existingPromotions){
                    boolean isPresent = false;
                    for (Promotions obj : list){
                        if (obj.getId() == exObj.getId()){
                            isPresent = true;
                            break;
                        }
                    }
                    if (!isPresent){
                        exObj.deleteFromRealm();
                    }
                }
                realm.copyToRealmOrUpdate(list);
            }
        });
    }

    /**
     * this method sets listner on realm data change
     * @return change list
     */
    public RealmChangeListener<RealmResults<Promotions>> setListenerOnPromotions(){
        // Watches every stored promotion, so any insert, update or delete among them fires the
        // listener.
        final RealmResults<Promotions> realmResults = mPromotionsResults = realm.where(Promotions.class).findAll();
        RealmChangeListener<RealmResults<Promotions>> realmChangeListener = new RealmChangeListener<RealmResults<Promotions>>() {
            @Override
            public void onChange(RealmResults<Promotions> element) {
                List<Promotions> list = new ArrayList<>();
                for (Promotions promotions : element){
                    list.add(promotions);
                }
                EventBus.getDefault().post(new CommonEvent(10, element));
            }
        };
        realmResults.addChangeListener(realmChangeListener);
        return realmChangeListener;
    }

    /**
     * this method removed listner on realm database change
     * @param realmChangeListener
     */
    public void removeListenerOnPromotions(RealmChangeListener<RealmResults<Promotions>> realmChangeListener){
        mPromotionsResults.removeChangeListener(realmChangeListener);
    }

//**************************************** trip detail logic starts here **************************************

    /**
     * this method returns trip detail realm model object using trip id
     * @param tripId
     */
    public TripRealmModel getTripDetail(long tripId) {
        TripRealmModel tripDetailModel = null;
        try {
            // findFirst yields null when no trip has this id, and an exception from the query is
            // printed and also ends in null, so callers must handle null.
            tripDetailModel = realm.where(TripRealmModel.class).equalTo("tripId", tripId).findFirst();
        }catch (Exception e){
            e.printStackTrace();
        }
        return tripDetailModel;
    }

    /**
     * this method adds or updates trip detail in realm database
     * @param tripDetailModel
     */
    public void addTripDetail(final TripRealmModel tripDetailModel) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Upserts by primary key, so saving the same trip again replaces its stored
                // fields.
                realm.copyToRealmOrUpdate(tripDetailModel);
            }
        });
    }

    /**
     * this method sets realm database change listener for tripId object
     * @param tripId - id of trip in realm database
     * @return realmChangeListener
     */
    public RealmChangeListener<TripRealmModel> setListenerOnTripDetail(long tripId){
        // Requires the trip to be stored already, since the listener is attached to the object
        // findFirst returns.
        TripRealmModel tripDetailModel = mTripDetail = realm.where(TripRealmModel.class).equalTo("tripId", tripId).findFirst();
        RealmChangeListener<TripRealmModel> realmChangeListener = new RealmChangeListener<TripRealmModel>() {
            @Override
            public void onChange(TripRealmModel element) {
                // The listener is on a single object, so it fires when that trip changes, and it
                // posts the trip itself under tag 9.
                EventBus.getDefault().post(new CommonEvent(9, element));
            }
        };
        tripDetailModel.addChangeListener(realmChangeListener);
        return realmChangeListener;
    }

    /**
     * this method removes realm change listner object using trip id and realm change listener
     * @param tripId trip if of live trip
     * @param realmChangeListener
     */
    public void removeListenerOnTripDetail(long tripId, RealmChangeListener<TripRealmModel> realmChangeListener){
        // The tripId argument does not affect which object is used.
        mTripDetail.removeChangeListener(realmChangeListener);
    }

//**************************************** upcoming trip logic starts here **************************************

    /**
     * this method returns list of upcoming trip objects from realm database
     * @return list
     */
    public List<Trip> getUpcomingTripList() {
        List<Trip> list = new ArrayList<>();
        // Upcoming means status BOOKED only.
        RealmResults<Trip> realmResults = realm.where(Trip.class).equalTo("trip_status", Constant.TRIP_STATUS.BOOKED.getValue()).findAll();
        for (Trip obj : realmResults) {
            list.add(obj);
        }
        return list;
    }

    /**
     * this method add upcoming trip list into realm database
     * @param trips
     */
    public void addUpcomingTrips(final List<Trip> trips) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Only upserts; stored trips missing from the list stay until overwritten or
                // removed by deleteAllData.
                realm.copyToRealmOrUpdate(trips);
            }
        });
    }

    /**
     * ths method sets listner on realm database upcoming trip object
     * @return realmChangeListener
     */
    public RealmChangeListener<RealmResults<Trip>> setListenerOnUpcomingTrips(){
        // Uses the same status filter as getUpcomingTripList, so a trip entering or leaving BOOKED
        // changes these results and fires the listener; it posts under tag 7.
        final RealmResults<Trip> realmResults = mUpcomingTripsResults = realm.where(Trip.class).equalTo("trip_status", Constant.TRIP_STATUS.BOOKED.getValue()).findAll();
        RealmChangeListener<RealmResults<Trip>> realmChangeListener = new RealmChangeListener<RealmResults<Trip>>() {
            @Override
            public void onChange(RealmResults<Trip> element) {
                List<Trip> list = new ArrayList<>();
                for (Trip trip : element){
                    list.add(trip);
                }

                EventBus.getDefault().post(new CommonEvent(7, element));
            }
        };
        realmResults.addChangeListener(realmChangeListener);
        return realmChangeListener;
    }

    /**
     * this method removes realm database change listner object
     * @param realmChangeListener
     */
    public void removeListenerOnUpcomingTrips(RealmChangeListener<RealmResults<Trip>> realmChangeListener){
        mUpcomingTripsResults.removeChangeListener(realmChangeListener);
    }

//**************************************** previous trip logic starts here **************************************

    /**
     * this method returns list of previous trips from realm database
     */
    public List<Trip> getPastTripList() {
        List<Trip> list = new ArrayList<>();

        // Past trips are those with status COMPLETED, CANCELLED or EXCEPTION; the list becomes an
        // array because Realm's in() takes an array.
        List<Integer> objectStatusList = new ArrayList<>();
        objectStatusList.add(Constant.TRIP_STATUS.COMPLETED.getValue());
        objectStatusList.add(Constant.TRIP_STATUS.CANCELLED.getValue());
        objectStatusList.add(Constant.TRIP_STATUS.EXCEPTION.getValue());

        RealmResults<Trip> realmResults = realm.where(Trip.class).in("trip_status", objectStatusList.toArray(new Integer[objectStatusList.size()])).findAll();
        for (Trip obj : realmResults) {
            list.add(obj);
        }
        return list;
    }

    /**
     * this method add past trip list into realm database
     * @param trips
     */
    public void addPastTrips(final List<Trip> trips) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Upsert only, as for upcoming trips.
                realm.copyToRealmOrUpdate(trips);
            }
        });
    }

    /**
     * this method sets listner on realm database change
     * @return realmChangeListener
     */
    public RealmChangeListener<RealmResults<Trip>> setListenerOnPastTrips(){
        List<Integer> objectStatusList = new ArrayList<>();
        objectStatusList.add(Constant.TRIP_STATUS.COMPLETED.getValue());
        objectStatusList.add(Constant.TRIP_STATUS.CANCELLED.getValue());
        objectStatusList.add(Constant.TRIP_STATUS.EXCEPTION.getValue());

        // Builds the same status set as getPastTripList, so the listener watches exactly the trips
        // that method returns, and posts under tag 6.
        final RealmResults<Trip> realmResults = mPastTripsResults = realm.where(Trip.class).in("trip_status", objectStatusList.toArray(new Integer[objectStatusList.size()])).findAll();
        RealmChangeListener<RealmResults<Trip>> realmChangeListener = new RealmChangeListener<RealmResults<Trip>>() {
            @Override
            public void onChange(RealmResults<Trip> element) {
                List<Trip> list = new ArrayList<>();
                for (Trip trip : element){
                    list.add(trip);
                }
                EventBus.getDefault().post(new CommonEvent(6, element));
            }
        };
        realmResults.addChangeListener(realmChangeListener);
        return realmChangeListener;
    }

    /**
     * this method removes realm database change listner object
     * @param realmChangeListener
     */
    public void removeListenerOnPastTrips(RealmChangeListener<RealmResults<Trip>> realmChangeListener){
        mPastTripsResults.removeChangeListener(realmChangeListener);
    }

    public List<FavoriteDriver> getFavoriteList() {
        List<FavoriteDriver> list = new ArrayList<>();
        RealmResults<FavoriteDriver> realmResults = realm.where(FavoriteDriver.class).findAll();
        for (FavoriteDriver obj : realmResults) {
            list.add(obj);
        }

        // Sorts ascending by priority, which addFavoriteDrivers set from list position. Example:
        // stored priorities 2, 0, 1 come out as 0, 1, 2.
        Collections.sort(list, new Comparator<FavoriteDriver>() {
            @Override
            public int compare(FavoriteDriver o1, FavoriteDriver o2) {
                return o2.getPriority() < o1.getPriority() ? 1 : -1 ;
            }
        });


        return list;
    }

    public void addFavoriteDrivers(final List<FavoriteDriver> list) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<FavoriteDriver> existingFavorites = realm.where(FavoriteDriver.class).findAll();
                for (FavoriteDriver exFavObj : existingFavorites){
                    boolean isPresent = false;
                    for (FavoriteDriver obj : list){
                        // Favorites are matched by their driver's id, not by their own; stored
                        // favorites whose driver is missing from the list are deleted.
                        if (obj.getDriver().getId() == exFavObj.getDriver().getId()){
                            isPresent = true;
                            break;
                        }
                    }
                    if (!isPresent){
                        exFavObj.deleteFromRealm();
                    }
                }

                // Priority is the position in the incoming list, so A, B and C get 0, 1 and 2,
                // which the getters sort by to restore the incoming order. The setters run on the
                // caller's objects before they are copied in.
                int prio = 0;
                for (FavoriteDriver obj : list){
                    obj.setPriority(prio++);
                }

                realm.copyToRealmOrUpdate(list);
            }
        });
    }

    public RealmChangeListener<RealmResults<FavoriteDriver>> setListenerOnFavoriteDrivers(){
        final RealmResults<FavoriteDriver> realmResults = mFavoriteDriversResults = realm.where(FavoriteDriver.class).findAll();
        RealmChangeListener<RealmResults<FavoriteDriver>> realmChangeListener = new RealmChangeListener<RealmResults<FavoriteDriver>>() {
            @Override
            public void onChange(RealmResults<FavoriteDriver> element) {
                List<FavoriteDriver> list = new ArrayList<>();
                for (FavoriteDriver favoriteDriver : element){
                    list.add(favoriteDriver);
                }

                // Unlike the other listeners, this one posts a sorted copy under tag 8 instead of
                // the live results; the copy still holds managed objects.
                Collections.sort(list, new Comparator<FavoriteDriver>() {
                    @Override
                    public int compare(FavoriteDriver o1, FavoriteDriver o2) {
                        return o2.getPriority() < o1.getPriority() ? 1 : -1 ;
                    }
                });
                EventBus.getDefault().post(new CommonEvent(8, list));
            }
        };
        realmResults.addChangeListener(realmChangeListener);
        return realmChangeListener;
    }

    public void removeListenerOnFavoriteDrivers(RealmChangeListener<RealmResults<FavoriteDriver>> realmChangeListener){
        // Must follow setListenerOnFavoriteDrivers.
        mFavoriteDriversResults.removeChangeListener(realmChangeListener);
    }

    public void deleteAllData(){
        // Deletes every object of every model class in this Realm in one transaction; listeners
        // stay attached and fire on the now-empty results.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.deleteAll();
            }
        });
    }
}
