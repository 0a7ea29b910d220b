/*
 * Defines what a danmaku renderer offers: visibility, adding items at a playback time, preparing,
 * removing, pausing, clearing and releasing. It also defines RenderingState, the mutable settings
 * and timing object passed into addDanmaku. RenderingState builds its ElapsedTimer and its cache
 * in the constructor, and reset empties that cache under the state's own lock.
 */
package com.lorretec;

public interface IDanmakuRenderer
{
	/**
	 * Shared display settings and timing. The cache is created once, as DanmakuList(4, false), and
	 * only cleared afterwards.
	 */
	public static class RenderingState
	{
		public int sequence;
		public Danmaku textStyle;
		public DanmakuCollection cache;
		public int textSize;
		public int marginLeft;
		public int marginTop;
		public int marginBottom;
		public int maxLines;
		public int lineCount;
		public int padding;
		public int lineHeight;
		public long speed;
		public long startTime;
		public long frameTime;
		public long endTime;
		public long delay;
		public long duration;
		public boolean visible;
		public boolean looping;
		public boolean changed;
		public ElapsedTimer timeline;
		
		public RenderingState()
		{
			super();
			this.timeline = new ElapsedTimer();
			this.cache = new DanmakuList(4, false);
		}
		
		/**
		 * Zeroes the per-pass sizes, counters and times and empties the cache; speed, lineHeight,
		 * marginBottom, duration, looping, changed and timeline keep their values.
		 */
		public void reset()
		{
			// Must run before textSize is zeroed, because marginLeft takes the textSize value from
			// before the reset.
			this.marginLeft = this.textSize;
			this.textSize = 0;
			this.marginTop = 0;
			this.sequence = 0;
			this.padding = 0;
			this.lineCount = 0;
			this.maxLines = 0;
			this.startTime = 0;
			this.endTime = 0;
			this.frameTime = 0;
			this.delay = 0;
			this.visible = false;

			// The cast relies on cache still being the DanmakuList made in the constructor.
			synchronized (this) {
               ((DanmakuList) this.cache).clear();
			}
		}
	}

	void setDanmakuVisible(boolean visible);

	/**
	 * Receives the display, the items to add, the current playback time and the shared rendering
	 * state.
	 */
	void addDanmaku(HardwareAccelerationProvider display, DanmakuCollection danmakus, long playbackTime,
					RenderingState state);

	void prepare();

	void removeDanmaku(DrawingCache item);

	void setPaused(boolean paused);

	void clear();

	void release();

	void setOnDanmakuShownListener(DanmakuShownListener listener);

	interface DanmakuShownListener
	{

	}
}
