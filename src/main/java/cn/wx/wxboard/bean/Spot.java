/*
 * Mutable sample of a touch point carrying position, size, pressure, time and tool type. It has
 * helpers to convert to and from MotionEvent.PointerCoords and to add or subtract samples. Every
 * constructor funnels through update, which also lets one instance be reused for new readings.
 */
package cn.wx.wxboard.bean;

import android.os.SystemClock;
import android.view.MotionEvent;

public class Spot {
    public float x, y, size, pressure;
    public long time;
    public int tool;

    public Spot(float x, float y, float size, float pressure, long time, int tool) {
        super();
        update(x, y, size, pressure, time, tool);
    }

    public void update(float x, float y, float size, float pressure,
                       long time, int tool) {
        this.x = x;
        this.y = y;
        this.size = size;
        this.pressure = pressure;
        this.time = time;
        this.tool = tool;
    }

    public Spot(Spot o) {
        this(o.x, o.y, o.size, o.pressure, o.time, o.tool);
    }

    /**
     * Constructors without a time use SystemClock.currentThreadTimeMillis, the CPU time the
     * calling thread has run, not wall-clock or event time. They pick FINGER as the tool, except
     * the two-float form, which picks UNKNOWN.
     */
    public Spot() {
        this(0, 0, 0, 0, SystemClock.currentThreadTimeMillis(),
                MotionEvent.TOOL_TYPE_FINGER);
    }

    public Spot(float x, float y, float size) {
        this(x, y, size, 0, SystemClock.currentThreadTimeMillis(),
                MotionEvent.TOOL_TYPE_FINGER);
    }

    public Spot(float x, float y) {
        this(x, y, 0, 0, SystemClock.currentThreadTimeMillis(),
                MotionEvent.TOOL_TYPE_UNKNOWN);
    }

    public Spot(MotionEvent.PointerCoords c) {
        this(c, SystemClock.currentThreadTimeMillis());
    }

    public Spot(MotionEvent.PointerCoords c, long time) {
        this(c, time, MotionEvent.TOOL_TYPE_FINGER);
    }

    public Spot(MotionEvent.PointerCoords c, long time, int tool) {
        this(c.x, c.y, c.size, c.pressure, time, tool);
    }

    /**
     * Time and tool are not carried into the PointerCoords.
     */
    public MotionEvent.PointerCoords toPointerCoords() {
        MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
        c.x = x;
        c.y = y;
        c.size = size;
        c.pressure = pressure;
        return c;
    }

    /**
     * Subtracts field by field and keeps this spot's tool. For example, (5, 7) minus (2, 3) gives
     * (3, 4), and size, pressure and time are also differenced.
     */
    public Spot sub(Spot o) {
        return new Spot(x - o.x, y - o.y, size - o.size, pressure - o.pressure,
                time - o.time, tool);
    }

    public Spot sub(float x, float y) {
        return new Spot(this.x - x, this.y - y, size, pressure, time, tool);
    }

    public Spot add(Spot o) {
        return new Spot(x + o.x, y + o.y, size + o.size, pressure + o.pressure,
                time + o.time, tool);
    }

    public Spot add(float x, float y) {
        return new Spot(this.x + x, this.y + y, size, pressure, time, tool);
    }
}
