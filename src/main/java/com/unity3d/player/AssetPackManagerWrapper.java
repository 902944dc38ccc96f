/*
 * Bridges Unity's asset pack calls to the Play Core AssetPackManager and returns every
 * asynchronous result on the Looper of the thread that started the request. Queries, cancels,
 * removals, paths and the mobile data prompt go straight to the manager. Their Task results are
 * caught by small listener classes that build a Runnable and post it through a Handler. Download
 * status checks either report a finished, failed or erroring pack at once or start a fetch. Each
 * fetched pack is tracked in pendingPacks and watched by one shared StateUpdateListener, which is
 * unregistered once no fetched pack is left pending.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.google.android.play.core.assetpacks.model.AssetPackErrorCode;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.RuntimeExecutionException;
import com.google.android.play.core.tasks.Task;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class AssetPackManagerWrapper implements AssetPackBridge
{
    public AssetPackManager assetPackManager;
    /**
     * Names of packs started through fetchPackWithListener that have not yet reached COMPLETED,
     * FAILED or UNKNOWN; it is changed only while locked on instance, and emptying it drops the
     * shared listener.
     */
    public HashSet          pendingPacks;    // packs that haven't been downloaded
    /**
     * The shared StateUpdateListener used for fetches, or null when none is registered; the next
     * fetch after it is cleared creates and registers a new one.
     */
    public Object           stateListener;   // StateUpdateListener, stored as Object
    /**
     * Set by create, not by the constructor, so a wrapper built directly is not returned by
     * getInstance and does not block a later create.
     */
    public static AssetPackManagerWrapper instance;

    public AssetPackManagerWrapper(Context context)
    {
        // Refuses a second wrapper once create has stored one.
        if (instance != null)
        {
            throw new RuntimeException("AssetPackManagerWrapper should be created only once. Use getInstance() instead.");
        }
        else
        {
            assetPackManager = AssetPackManagerFactory.getInstance(context);
            pendingPacks     = new HashSet<>();
        }
    }

    /**
     * Returns the existing wrapper on later calls, so the Context passed then is not used.
     */
    public static AssetPackBridge create(Context context)
    {
        if (instance == null)
        {
            instance = new AssetPackManagerWrapper(context);
        }
        return instance;
    }
    
    /**
     * Null until create has run; DownloadCompleteListener relies on it to start fetches.
     */
    public static AssetPackManagerWrapper getInstance()
    {
        return instance;
    }

    @Override
    public void queryPackStatus(String[] packNames, IAssetPackManagerStatusQueryCallback callback)
    {
        // The whole name list goes out in one request, so StatusQueryListener has to work out
        // which pack a failure belongs to.
        assetPackManager.getPackStates(Arrays.asList(packNames))
            .addOnCompleteListener(new StatusQueryListener(callback, packNames));
    }

    @Override
    public void requestDownloadStatus(String[] packNames, IAssetPackManagerDownloadStatusCallback callback)
    {
        // One request per pack, so a failed lookup is reported under the name it was made for, and
        // one pack's result does not wait on the others.
        for (String packName : packNames)
        {
            assetPackManager.getPackStates(Collections.singletonList(packName))
                .addOnCompleteListener(new DownloadCompleteListener(callback, packName));
        }
    }

    @Override
    public void cancelPacks(String[] packNames)
    {
        assetPackManager.cancel(Arrays.asList(packNames));
    }

    @Override
    public Object registerListener(IAssetPackManagerDownloadStatusCallback downloadStatusCallback)
    {
        // This listener is separate from the shared stateListener, but its final-state updates
        // still remove the pack from pendingPacks.
        AssetPackStateUpdateListener listener = new StateUpdateListener(downloadStatusCallback);
        assetPackManager.registerListener(listener);
        // The listener is returned as an opaque handle to be passed back to unregisterListener.
        return listener;
    }

    @Override
    public void unregisterListener(Object listenerObject)
    {
        // Objects not made as a StateUpdateListener are ignored rather than passed to the manager.
        if (listenerObject instanceof StateUpdateListener)
        {
            assetPackManager.unregisterListener((StateUpdateListener)listenerObject);
        }
    }

    @Override
    public void removePack(String packName)
    {
        assetPackManager.removePack(packName);
    }

    @Override
    public void showMobileDataConfirmation(Activity context, IAssetPackManagerMobileDataConfirmationCallback callback)
    {
        Task<Integer> task = assetPackManager.showCellularDataConfirmation(context);
        // Only a success listener is attached, so the callback hears nothing if the task fails.
        task.addOnSuccessListener(new MobileDataConfirmationListener(callback));
    }

    @Override
    public String getPackPath(String packName)
    {
        AssetPackLocation location = assetPackManager.getPackLocation(packName);
        // An empty string is returned when the manager gives no location for the pack.
        return ((location == null) ? "" : location.assetsPath());
    }

    /**
     * Delivers one status update to each callback in its set on whatever thread runs it; the set
     * handed in is a clone or a singleton, so callbacks added meanwhile do not disturb the loop.
     */
    public static final class DownloadStatusRunnable implements Runnable
    {
        public Set callbacks;
        public String packName;
        public int status;
        public long totalBytes;
        public long downloadedBytes;
        public int progressPercent;
        public int errorcode;

        public DownloadStatusRunnable(Set callbacks, String packName, int status, long totalBytes, long downloadedBytes, int progressPercent, int errorcode)
        {
            this.callbacks = callbacks;
            this.packName = packName;
            this.status = status;
            this.totalBytes = totalBytes;
            this.downloadedBytes = downloadedBytes;
            this.progressPercent = progressPercent;
            this.errorcode = errorcode;
        }

        @Override
        public void run()
        {
            final Iterator it = callbacks.iterator();
            while (it.hasNext())
            {
                final IAssetPackManagerDownloadStatusCallback callback = (IAssetPackManagerDownloadStatusCallback)it.next();
                callback.onStatusUpdate(packName, status, totalBytes, downloadedBytes, progressPercent, errorcode);
            }
        }
    }

    /**
     * Turns the result of one multi-pack state query into parallel arrays and posts them to the
     * Looper of the thread that built it; that thread must have a Looper, since a Handler cannot
     * be built on a null one.
     */
    public static final class StatusQueryListener implements OnCompleteListener<AssetPackStates>
    {
        public IAssetPackManagerStatusQueryCallback callback;
        public String[]                             packNames;
        public Looper                               looper;

        public StatusQueryListener(IAssetPackManagerStatusQueryCallback callback, String[] packNames)
        {
            this.callback = callback;
            this.looper   = Looper.myLooper();
            this.packNames = packNames;
        }

        @Override
        public void onComplete(Task<AssetPackStates> task)
        {
            // With no callback there is no one to report to, so the task result is not even read.
            if (this.callback == null)
                return;

            long        totalBytes = 0;
            String[]    names;
            int[]       statuses;
            int[]       errors;

            try
            {
                // success, got results
                AssetPackStates states = task.getResult();
                // Total size across all packs in the result, passed on unchanged.
                totalBytes = states.totalBytes();

                Map mapStates = states.packStates();
                int mapSize = mapStates.size();

                names    = new String[mapSize];
                statuses = new int[mapSize];
                errors   = new int[mapSize];

                int index = 0;
                // The arrays follow the map's value order, not the order of packNames; index i in
                // names, statuses and errors always describes the same pack.
                for (Iterator it = mapStates.values().iterator(); it.hasNext(); index++)
                {
                    AssetPackState state = (AssetPackState)it.next();
                    names[index]    = state.name();
                    statuses[index] = state.status();
                    errors[index]   = state.errorCode();
                }
            }
            catch (RuntimeExecutionException e)
            {
                // error, report it for the package named in the exception message
                int[] error = new int[1];

                String message = e.getMessage();
                int packNum;      
     
                // The first name in array order whose text appears anywhere in the message is
                // taken as the failing pack, and only that pack is reported, with UNKNOWN status
                // and total bytes 0. For names {"levels", "sounds"} and a message that mentions
                // sounds but not levels, the callback gets names {"sounds"}.
                for(packNum = 0; packNum < packNames.length; packNum++)
                {
                    if(message.contains(packNames[packNum]))
                    {
                        // copy package name to new array
                        String[] oneName = new String[1];
                        oneName[0] = packNames[packNum];
                        int[] oneStatus = new int[1];
                        oneStatus[0] = AssetPackStatus.UNKNOWN;
                        error[0] = e.getErrorCode();
                        Handler pendingResult = new Handler(this.looper);
                        pendingResult.post(new StatusResultRunnable(callback, 0, oneName, oneStatus, error));
                        return;
                    }
                }

                // failed to get correct package name from exception, add error to all packages
                names    = packNames;
                statuses = new int[names.length];
                errors   = new int[names.length];

                for(packNum = 0; packNum < packNames.length; packNum++)
                {
                    statuses[packNum] = AssetPackStatus.UNKNOWN;
                    errors[packNum] = e.getErrorCode();
                }

                Handler pendingResult = new Handler(this.looper);
                pendingResult.post(new StatusResultRunnable(callback, 0, packNames, statuses, errors));
                return;
            }

            Handler pendingResult = new Handler(this.looper);
            pendingResult.post(new StatusResultRunnable(callback, totalBytes, names, statuses, errors));
        }

        /**
         * Carries the finished arrays to the requesting thread and calls onStatusResult there.
         */
        public static final class StatusResultRunnable implements Runnable
        {
            public            IAssetPackManagerStatusQueryCallback callback;
            public long       totalBytes;
            public String[]   packNames;
            public int[]      statuses;
            public int[]      errorCodes;

            public StatusResultRunnable(IAssetPackManagerStatusQueryCallback callback, long totalBytes, String[] packNames, int[] statuses, int[] errorCodes)
            {
                this.callback   = callback;
                this.totalBytes = totalBytes;
                this.packNames  = packNames;
                this.statuses   = statuses;
                this.errorCodes = errorCodes;
            }

            @Override
            public void run()
            {
                callback.onStatusResult(totalBytes, packNames, statuses, errorCodes);
            }
        }
    }

    /**
     * Handles the single-pack query from requestDownloadStatus: a pack in a final or erroring
     * state is reported at once, any other is fetched and followed through the shared listener.
     */
    public static final class DownloadCompleteListener implements OnCompleteListener<AssetPackStates>
    {
        public IAssetPackManagerDownloadStatusCallback callback;
        public Looper                                  looper;
        public String                                  packName;

        public DownloadCompleteListener(IAssetPackManagerDownloadStatusCallback callback, String packName)
        {
            this.callback = callback;
            this.looper   = Looper.myLooper();
            this.packName = packName;
        }

        @Override
        public void onComplete(Task<AssetPackStates> task)
        {
            AssetPackStates states     = null;
            Map             mapStates  = null;

            try
            {
                // success, have results
                states = task.getResult();
                mapStates = states.packStates();

                // An empty result posts nothing, so the callback never hears about this pack from
                // this query.
                if (mapStates.size()==0)
                    return;
            }
            catch (RuntimeExecutionException e)
            {
                // Reported under the requested name because the failed task holds no pack state;
                // the total size is 0.
                postStatus(this.packName, AssetPackStatus.UNKNOWN, e.getErrorCode(), 0);
                return;
            }

            for (Iterator it = mapStates.values().iterator(); it.hasNext();)
            {
                AssetPackState state = (AssetPackState)it.next();
                int errorcode = state.errorCode();
                int status    = state.status();

                // Any error code, or a COMPLETED, FAILED or UNKNOWN status, ends the check here; a
                // pack with NO_ERROR and any other status, such as DOWNLOADING, goes to
                // fetchPackWithListener instead, and its later updates arrive through
                // StateUpdateListener.
                if (errorcode != AssetPackErrorCode.NO_ERROR ||
                    status    == AssetPackStatus.COMPLETED   ||
                    status    == AssetPackStatus.FAILED      ||
                    status    == AssetPackStatus.UNKNOWN)
                    postStatus(state.name(), status, errorcode, states.totalBytes());
                else
                    AssetPackManagerWrapper.getInstance().fetchPackWithListener(state.name(), callback, looper);
            }
        }

        /**
         * Downloaded bytes equal the total only for COMPLETED and are 0 otherwise; the progress
         * percent is always sent as 0.
         */
        private void postStatus(String packName, int status, int errorcode, long totalSize)
        {
            long downloaded = 0;
            if (status == AssetPackStatus.COMPLETED)
            {
                downloaded = totalSize;
            }

            Handler pendingResult = new Handler(looper);
            pendingResult.post(new DownloadStatusRunnable(
                Collections.singleton(callback), packName, status, totalSize, downloaded, 0, errorcode));
        }
    }

    /**
     * Posts the outcome of the mobile data prompt to the Looper of the thread that built it.
     */
    public static final class MobileDataConfirmationListener implements OnSuccessListener<Integer>
    {
        public IAssetPackManagerMobileDataConfirmationCallback callback;
        public Looper                                          looper;

        public MobileDataConfirmationListener(IAssetPackManagerMobileDataConfirmationCallback callback)
        {
            this.callback = callback;
            this.looper   = Looper.myLooper();
        }

        private void dispatchResult(Integer result)
        {
            if (callback != null)
            {
                Handler pendingResult = new Handler(looper);
                // Only Activity.RESULT_OK counts as confirmed; any other result code is reported
                // as false.
                MobileDataConfirmationRunnable runnable = new MobileDataConfirmationRunnable(callback, result.intValue() == Activity.RESULT_OK);
                pendingResult.post(runnable);
            }
        }

        public void onSuccess(Integer aResult)
        {
            dispatchResult(aResult);
        }

        public static final class MobileDataConfirmationRunnable implements Runnable
        {
            public IAssetPackManagerMobileDataConfirmationCallback callback;
            public boolean                                         confirmed;

            public MobileDataConfirmationRunnable(IAssetPackManagerMobileDataConfirmationCallback callback, boolean confirmed)
            {
                this.callback  = callback;
                this.confirmed = confirmed;
            }

            @Override
            public void run()
            {
                callback.onMobileDataConfirmationResult(confirmed);
            }
        }
    }

    /**
     * Receives manager state updates and fans each one out to its callbacks on one Looper; every
     * instance also removes packs that reach a final state from pendingPacks.
     */
    public final class StateUpdateListener implements AssetPackStateUpdateListener
    {
        public HashSet callbacks;
        public Looper  looper;

        public StateUpdateListener(IAssetPackManagerDownloadStatusCallback aCallback)
        {
            // Uses the caller's Looper, so it must be built on a thread that has one.
            this(aCallback, Looper.myLooper());
        }

        public StateUpdateListener(IAssetPackManagerDownloadStatusCallback aCallback, Looper aLooper)
        {
            this.callbacks = new HashSet();
            callbacks.add(aCallback);
            this.looper    = aLooper;
        }

        // forwards a pack state update to the registered callbacks
        private synchronized void handleStateUpdate(AssetPackState state)
        {
            int status    = state.status();
            // A final state ends tracking of the pack; locking on the wrapper matches
            // fetchPackWithListener, so adding and removing pending names do not interleave.
            if (status == AssetPackStatus.COMPLETED ||
                status == AssetPackStatus.FAILED    ||
                status == AssetPackStatus.UNKNOWN)
            {
                synchronized (AssetPackManagerWrapper.getInstance())
                {
                    pendingPacks.remove(state.name());

                    // drop the shared listener once no packs are pending
                    if (pendingPacks.isEmpty())
                    {
                        // Unregistering and nulling together mean the next fetch registers a fresh
                        // listener; callbacks gathered in this one are not carried over.
                        unregisterListener(stateListener);
                        stateListener = null;
                    }
                }
            }

            if (callbacks.size() == 0)
            {
                return;
            }

            final Handler      handler  = new Handler(this.looper);
            // The callback set is cloned so the posted runnable iterates a snapshot while
            // addCallback may still change the original.
            final Runnable     runnable = new DownloadStatusRunnable(
                copyCallbacks(callbacks), state.name(), state.status(),
                state.totalBytesToDownload(), state.bytesDownloaded(),
                state.transferProgressPercentage(), state.errorCode());
            handler.post(runnable);
        }

        /**
         * HashSet.clone is shallow: the callbacks themselves are shared, only the set is new.
         */
        public static Set copyCallbacks(final HashSet aCallbacks)
        {
            return (Set)aCallbacks.clone();
        }

        @Override
        public void onStateUpdate(final AssetPackState aState)
        {
            handleStateUpdate(aState);
        }

        /**
         * Duplicates collapse in the HashSet, so a callback added twice is still called once per
         * update.
         */
        public synchronized void addCallback(IAssetPackManagerDownloadStatusCallback aCallback)
        {
            callbacks.add(aCallback);
        }
    }

    /**
     * The first call registers a listener bound to the given callback and Looper; later calls only
     * add their callback to it, so all updates go to the first caller's Looper. The pack is marked
     * pending before fetch is requested, and the lock makes a final update wait until the name is
     * in the set.
     */
    private void fetchPackWithListener(String aPackName,
        IAssetPackManagerDownloadStatusCallback aCallback, Looper aLooper)
    {
        synchronized (instance)
        {
            if (this.stateListener == null)
            {
                StateUpdateListener listener = new StateUpdateListener(aCallback, aLooper);
                assetPackManager.registerListener(listener);
                this.stateListener = listener;
            }
            else
            {
                // a single listener is shared by all packages
                ((StateUpdateListener)this.stateListener).addCallback(aCallback);
            }
            pendingPacks.add(aPackName);
            assetPackManager.fetch(Collections.singletonList(aPackName));
        }
    }
}
