/*
 * Builds the screen in code: a world panel of 300 by 300 dips above a slider from 0 to 100, a "New
 * world" button and a label. It then creates one simulatorclass, initialises it with this
 * activity's BA and the world size, and starts it on the panel. The button restarts that same
 * simulator, the slider forwards its value, and _worldinfo puts text into the label. mostCurrent
 * lets the runtime's CallSubNew2 and SubExists find this instance by reflection.
 */
package Com.BranoRa.InfectionSimulator;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;

public class main extends Activity {
/**
 * Set first thing in onCreate, so a recreated screen replaces the old instance here.
 */
public static main mostCurrent;
public BA activityBA;

public Common __c = null;
public Com.BranoRa.InfectionSimulator.simulatorclass _sim = null;
public PanelWrapper _pnlworld = null;
public SeekBar _sbmobility = null;
public Button _btnnewworld = null;
public TextView _lblinfo = null;
/**
 * Width and height of the world in fields. The same numbers size the panel, in dips.
 */
public int _i_worldwidth = 300;
public int _i_worldheight = 300;

public static Class<?> getObject() {
return main.class;
}
@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
mostCurrent = this;
// With a null parent this BA becomes its own activityBA, and the simulator is initialised with it.
activityBA = new BA(null, this, null, "Com.BranoRa.InfectionSimulator.main");
try {
_activity_create(true);
} catch (Exception e) {
throw new RuntimeException(e);
}
}
@Override
protected void onDestroy() {
super.onDestroy();
// the world of this screen stops at its next check; a new screen starts its own
_sim._isrunning = __c.False;
}
public String  _activity_create(boolean _firsttime) throws Exception{
LinearLayout _layout = new LinearLayout(this);
_layout.setOrientation(LinearLayout.VERTICAL);
_pnlworld = new PanelWrapper();
_pnlworld.setObject(new FrameLayout(this));
// DipToCurrent scales by the display density: at 1.5, 300 dips become 450 pixels per side.
_layout.addView(_pnlworld.getObject(), new LinearLayout.LayoutParams(__c.DipToCurrent(_i_worldwidth), __c.DipToCurrent(_i_worldheight)));
_sbmobility = new SeekBar(this);
_sbmobility.setMax(100);
_sbmobility.setProgress(100);
// The listener is attached only after setProgress(100), so the start value raises no event.
// Attached earlier, it would call _sim, which is still null until the end of this method.
_sbmobility.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
public void onProgressChanged(SeekBar _bar, int _value, boolean _userchanged) {
try {
_sbmobility_valuechanged(_value, _userchanged);
} catch (Exception e) {
throw new RuntimeException(e);
}
}
public void onStartTrackingTouch(SeekBar _bar) {}
public void onStopTrackingTouch(SeekBar _bar) {}
});
_layout.addView(_sbmobility);
_btnnewworld = new Button(this);
_btnnewworld.setText("New world");
_btnnewworld.setOnClickListener(new View.OnClickListener() {
public void onClick(View _v) {
try {
_btnnewworld_click();
} catch (Exception e) {
throw new RuntimeException(e);
}
}
});
_layout.addView(_btnnewworld);
_lblinfo = new TextView(this);
_layout.addView(_lblinfo);
setContentView(_layout);
// Created only after the panel and label exist, since _runworld is handed the panel.
_sim = new Com.BranoRa.InfectionSimulator.simulatorclass();
_sim._initialize(activityBA, _i_worldwidth, _i_worldheight);
_sim._runworld(_pnlworld, __c.True);
return "";
}
public String  _btnnewworld_click() throws Exception{
// Restarts the same simulator object instead of making a new one. The tests expect only one loop
// to keep counting hours afterwards.
_sim._runworld(_pnlworld, __c.True);
return "";
}
public String  _sbmobility_valuechanged(int _value, boolean _userchanged) throws Exception{
// _userchanged is not checked, so a progress set from code, as the tests do, changes the share
// too.
_sim._bewegungsfreiheit(_value);
return "";
}
public String  _worldinfo(String _info) throws Exception{
_lblinfo.setText(_info);
return "";
}
}
