/*
 * Keeps a static table of timers keyed by short id and drives them from one Runnable that re-posts
 * itself every 10 ms on a main-looper Handler. addEventListener registers a timer and restarts the
 * loop if it is stopped; each tick fires timers whose due time has passed, drops finished ones and
 * schedules the rest one step from that tick. The stop flag only prevents the next re-post, so the
 * loop ends after its current tick. Per-id pause, resume, update and removal act on entries of the
 * shared concurrent map that run iterates.
 */
package com.valvolia.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class TimerManager implements Runnable {
	
	// Timer
	public static final byte TIMER_MODE_ONCE = 1;
	public static final byte TIMER_MODE_LOOP = 2;				// Endless
	public static final byte TIMER_MODE_COUNT_DOWN = 3;
	
	private static class TimerEvent {		
		public short id;		
		public long millis;			// the next time the timer is up.
		public int step;			// the interval of each loop
		public ITimerCallback target;	
		private byte _mode;			// timer drive mode;
		public Object param;
		private int _count;
		public boolean paused;
		
		public TimerEvent(short id0, ITimerCallback target0, long millis0, int step0, byte mode0, int count0, Object param0) {
			id = id0;
			target = target0;
			_mode = mode0;
			param = param0;
			millis = millis0;
			step = step0;
			_count = count0;
			
			paused = false;
		}
		
		/**
		 * Calls the callback first, then decides whether to keep the timer: once never, loop
		 * always, count-down while the remaining count stays above zero. With count 3 the callback
		 * sees 3, 2, 1 and the timer is dropped after the third; a count of 0 or less still fires
		 * once.
		 */
		public boolean update() {
			boolean keeping = false;
			
			target.onTimesUp(this.id, this.param, _count);
			
			switch(_mode) {
			case TIMER_MODE_ONCE:
				break;
			case TIMER_MODE_LOOP:
				keeping = true;
				break;
			case TIMER_MODE_COUNT_DOWN:
				--_count;
				if (_count > 0)
					keeping = true;
				break;
			}
			
			return keeping;
		}
	}
	
	private static ConcurrentHashMap<Short, TimerEvent> events = new ConcurrentHashMap<Short, TimerEvent>();	
	/**
	 * Starts true so the first addEventListener or Init calls start; only start with a non-empty
	 * table sets it false.
	 */
	private static boolean stop = true;
	private static Handler _h;
	private static TimerManager _tm;
	private static short last_id = 0;
	private static Activity _context;
	
	public static void Init(Activity context) {
		_context = context;
		start();
	}
	
	/**
	 * 
	 * @param target0 The listener
	 * @param interval0 The time interval between each event. in millis.
	 * @param mode0 One of the TIMER_MODE_* constants.
	 * @param count0 The number of times a count-down timer fires.
	 * @param param0
	 * @return index of timer
	 */
	public static short addEventListener(ITimerCallback target0, int interval0, byte mode0, int count0, Object param0) {		
		// Ids run from 1 to 32767, then start at 1 again, skipping ids still in use.
		do {
			last_id = last_id == Short.MAX_VALUE ? 1 : (short) (last_id + 1);
		} while (events.containsKey(last_id));
		// The first fire is due one interval from now; with interval 500 it fires on the first 10
		// ms tick at or after 500 ms.
		events.put(last_id, new TimerEvent(last_id, target0, System.currentTimeMillis()+interval0, interval0, mode0, count0, param0));
		
		if (stop) start();
		return last_id;
	}
	
	public static void clear() {
		events.clear();
		stop();
	}
	
	public static boolean isRunning() {		
		return !stop;
	}
	
	/**
	 * Halts the whole loop after its current tick without touching any timer; start or a new
	 * addEventListener restarts it.
	 */
	public static void pause() {
		stop = true;
	}
	
	public static void pause(int id) {
		TimerEvent e = events.get((short)id);
		if (e != null) {
			e.paused  = true;
		}
	}

	public static void removeEventListener(short... ids) {
		for (int i = 0; i < ids.length; i++) {
			// Negative ids are skipped; addEventListener only returns 1 to 32767.
			if (ids[i] >= 0) {
				events.remove(ids[i]);
			}
		}		
		
		if (events.isEmpty()) {
			Log.i("TimerManager", "there exists no timer event any more, timer is stopping now");
			stop();
		}
	}
	
	public static void resume(int id) {
		TimerEvent e = events.get((short)id);
		if (e != null) {
			e.paused = false;
		}
	}
	
	public static void start() {
		if (events.isEmpty()) {
			Log.w("TimerManager", "there exists none timer event, resume is aborting");
			stop = true;
			return;
		}
		
		stop = false;				
		// The Handler and the Runnable are created once on the main thread, so run executes there;
		// later starts reuse them and post another tick.
		if (_h == null) {
			if (_context == null) {
				// Without Init the Handler is made on the main looper all the same.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						_h = new Handler();
						_tm = new TimerManager();
						_h.postDelayed(_tm, 10);
					}					
				});
			} else {
				_context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						_h = new Handler();
						_tm = new TimerManager();
						_h.postDelayed(_tm, 10);
					}					
				});
			}
		} else {
			_h.postDelayed(_tm, 10);
		}
	}
	
	public static void stop() {
		stop = true;
	}
	
	/**
	 * Removes one timer without stopping the loop, even if the table becomes empty.
	 */
	public static void stop(int id) {		
		events.remove((short)id);
	}
	
	public static void update(int id, ITimerCallback target, int interval) {
		TimerEvent e = events.get((short)id);
		if (e != null) {
			if (target != null) {
				e.target = target;
			}
			
			// An interval of 0 keeps the current schedule, a non-zero one restarts the wait from
			// now, and a null target keeps the old callback.
			if (interval != 0) {				
				e.millis = System.currentTimeMillis() + interval;
				e.step = interval;
			}
		}
	}
	
	@Override
	public void run() {		
		final Iterator<TimerEvent> iter = events.values().iterator();
		TimerEvent e;
		
		final long now = System.currentTimeMillis();
		while(iter.hasNext()) {
			e = iter.next();
			
			if (!e.paused) {
				if (e.millis <= now) {
					if (!e.update()) {
						iter.remove();						
						events.values().remove(e);						
					} else {						
						// Rescheduling counts from this tick, not from the old due time: a 100 ms
						// loop timer due at t but run at t+5 next fires at t+105, so delays add
						// up.
						e.millis = now + e.step;
					}
				}
			}			
		}
		
		// The loop re-posts only while stop is false; an emptied table does not stop it here.
		if (!stop) {
			_h.postDelayed(this, 10);
		}
	}
}
