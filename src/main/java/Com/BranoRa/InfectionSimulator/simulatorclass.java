/*
 * Runs a grid-based epidemic simulation and draws it on a panel. A byte raster records walls, free
 * cells and the status of whoever stands on each cell. A list of item records holds each person's
 * direction, walking counters and time in the current stage, and _newpos keeps the records and the
 * raster in step. Callers start with _initialize, which sets the world size and default settings.
 * _runworld then optionally rebuilds the world through _getready and loops _nexthour, _drawmap and
 * a report to main's WorldInfo every 20 hours until _isrunning turns false.
 */
package Com.BranoRa.InfectionSimulator;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Keeps all simulation state in public fields; the stepping methods also share the scratch fields
 * _ipos, _ipos2, _idir, _stat1 and _stat2 instead of locals, so each call overwrites what the
 * previous one left there.
 */
public class simulatorclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{

/**
 * One person: dir indexes _i_diff, infStat is a status code from 10 to 14, infcount counts hours
 * in the current stage, stepcount counts hours since the last turn, stepmax is the leg length
 * before turning, and pos is the raster index.
 */
public static class _itemtype {
public boolean IsInitialized;
public byte dir;
public byte infStat;
public short infcount;
public short stepmax;
public short stepcount;
public int pos;
public void Initialize() {
this.IsInitialized = true;
dir = 0;
infStat = 0;
infcount = 0;
stepmax = 0;
stepcount = 0;
pos = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

/**
 * Sub lookup table loaded once by innerInitialize and shared by every instance.
 */
private static HashMap<String, Method> htSubs;

public Common __c = null;
public b4a.example.dateutils _dateutils = null;
public Com.BranoRa.InfectionSimulator.main _main = null;
public Com.BranoRa.InfectionSimulator.starter _starter = null;
public B4XViewWrapper.XUI  _xui = null;
public boolean _isrunning = false;
/**
 * Five hourly tallies indexed by status minus 10 (healthy, infected, contagious, sick, recovered),
 * rebuilt from zero in each _nexthour.
 */
public int[] _i_statcounter = null;
public int _i_immuncounter = 0;
/**
 * Recoveries since the last _resetdaycounter; compared with the bed count to choose the death
 * rate.
 */
public int _i_immuncountertemp = 0;
public int _i_deadcounter = 0;
public int _i_neuinfcounter = 0;
public int _i_hourcounter = 0;
public anywheresoftware.b4a.objects.collections.Map _mapsettings = null;
public int _i_bewegungsfreiheit = 0;
public int _i_prozmobility = 0;
/**
 * One byte per cell, indexed row*_i_width+column: 0 is free, 120 is wall, and 10 to 14 is the
 * status of the person standing there.
 */
public byte[] _raster = null;
public int _i_width = 0;
public int _i_height = 0;
public int[] _i_diff = null;
/**
 * Hours each stage lasts, indexed by status minus 10; index 0 is never read because healthy people
 * do not progress.
 */
public int[] _i_infektionsdauer = null;
public anywheresoftware.b4a.objects.collections.List _liitems = null;
/**
 * _class_globals sets these to 10..14, and they must stay consecutive: _nexthour advances a stage
 * by adding 1 and indexes arrays by status minus _infstatgesund.
 */
public byte _infstatgesund = (byte)0;
public byte _infstatinfiziert = (byte)0;
public byte _infstatansteckend = (byte)0;
public byte _infstatkrank = (byte)0;
public byte _infstatimmun = (byte)0;
public int _ipos = 0;
public int _ipos2 = 0;
public int _idir = 0;
public byte _stat1 = (byte)0;
public byte _stat2 = (byte)0;
public int _i_sterberate = 0;
public int _i_sterberate2 = 0;
public int _i_anzkrankenhausbetten = 0;
public int _i_stepmax = 0;
public int _i_ansteckungsprozent = 0;

/**
 * Creates the BA wrapper once, loading the shared sub table on first use, then runs _class_globals
 * by reflection in shell mode or as an event otherwise; either way every field is reset, which is
 * why _initialize sets width and height only after this call.
 */
private void innerInitialize(BA _ba) throws Exception {
if (this.ba == null) {
this.ba = new BA(_ba, this, htSubs, "Com.BranoRa.InfectionSimulator.simulatorclass");
if (htSubs == null) {
this.ba.loadHtSubs(getClass());
htSubs = this.ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(this.ba)) {
getClass().getMethod("_class_globals", simulatorclass.class).invoke(this, new Object[]{null});
} else {
this.ba.raiseEvent2(null, true, "class_globals", false);
}
}
public String  _bewegungsfreiheit(int _ai_prozmobility) throws Exception{
// Example: with 4000 items and 25 %, the limit is 1000 and _nexthour lets indices 0 to 1000 move;
// the limit is fixed at call time and does not follow deaths that shrink the list.
_i_prozmobility = _ai_prozmobility;
// number of items (from the end of the list) that may move
_i_bewegungsfreiheit = (int) (_liitems.getSize()/(double)100*_ai_prozmobility);
return "";
}
public String  _checkdayresult() throws Exception{
String _s_dailyresults = "";
// The day number divides hours by 20 because _runworld reports every 20 hours; "Infected" adds the
// infected and contagious tallies, and the bracket shows new infections since the last daily
// reset.
_s_dailyresults = BA.NumberToString(__c.Floor(_i_hourcounter/(double)20))+". "+BA.NumberToString(_i_prozmobility)+" % activ, Sick: "+BA.NumberToString(_i_statcounter[3])+", Recovered: "+BA.NumberToString(_i_statcounter[4])+", Deceased: "+BA.NumberToString(_i_deadcounter)+", Healthy: "+BA.NumberToString(_i_statcounter[0])+", Contagious: "+BA.NumberToString(_i_statcounter[2])+", Infected: "+BA.NumberToString(_i_statcounter[1]+_i_statcounter[2])+" (+"+BA.NumberToString(_i_neuinfcounter)+")";
// nobody infected, contagious or sick any more
if (_i_statcounter[1]+_i_statcounter[2]+_i_statcounter[3]==0) { 
// Ends _runworld's loop when it next reaches its while check.
_isrunning = __c.False;
_s_dailyresults = "The pandemic is over. They are "+BA.NumberToString(_i_statcounter[4])+" recovered and "+BA.NumberToString(_i_deadcounter)+" deceased cases.";
 };
return _s_dailyresults;
}
public String  _class_globals() throws Exception{
_xui = new B4XViewWrapper.XUI();
_isrunning = false;
_i_statcounter = new int[(int) (5)];
;
_i_immuncounter = 0;
_i_immuncountertemp = 0;
_i_deadcounter = 0;
_i_neuinfcounter = 0;
_i_hourcounter = 0;
_mapsettings = new anywheresoftware.b4a.objects.collections.Map();
_i_bewegungsfreiheit = 0;
_i_prozmobility = 0;
_raster = new byte[(int) (0)];
;
_i_width = 0;
_i_height = 0;
_i_diff = new int[(int) (0)];
;
_i_infektionsdauer = new int[(int) (0)];
;
_liitems = new anywheresoftware.b4a.objects.collections.List();
_infstatgesund = (byte) (10);
_infstatinfiziert = (byte) (11);
_infstatansteckend = (byte) (12);
_infstatkrank = (byte) (13);
_infstatimmun = (byte) (14);
_ipos = (int) (0);
_ipos2 = (int) (0);
_idir = (int) (0);
_stat1 = (byte) (0);
_stat2 = (byte) (0);
_i_sterberate = (int) (5);
_i_sterberate2 = (int) (20);
_i_anzkrankenhausbetten = (int) (100);
_i_stepmax = (int) (12);
_i_ansteckungsprozent = (int) (100);
return "";
}
public String  _createworld() throws Exception{
int _i1 = 0;
// A fresh array starts at 0 in every cell, so calling this again also removes all people from the
// raster.
_raster = new byte[_i_width*_i_height];
{
final int step9 = 1;
final int limit9 = (int) (_raster.length-1);
for (_i1 = (int) (0) ; (step9 > 0 && _i1 <= limit9) || (step9 < 0 && _i1 >= limit9); _i1 = ((int)(0 + _i1 + step9))) {
// 120 marks the wall: first and last row, and the first and last column
if (_i1<_i_width || _i1>=_i_width*_i_height-_i_width) { 
_raster[_i1] = (byte) (120);
 }else if(_i1%_i_width==0 || (_i1+1)%_i_width==0) { 
_raster[_i1] = (byte) (120);
 };
 }
};
return "";
}
public String  _drawmap(anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs) throws Exception{
int _i1 = 0;
// Clears each frame to black, then draws a point only for occupied cells; the range test skips
// both free cells and walls.
_cvs.DrawColor(_xui.Color_Black);
{
final int step2 = 1;
final int limit2 = (int) (_raster.length-1);
for (_i1 = (int) (0) ; (step2 > 0 && _i1 <= limit2) || (step2 < 0 && _i1 >= limit2); _i1 = ((int)(0 + _i1 + step2))) {
if (_raster[_i1]>0 && _raster[_i1]<120) { 
// Example: with width 100, index 250 is column 50, row 2, both scaled by DipToCurrent.
_cvs.DrawPoint((float) (__c.DipToCurrent(_i1%_i_width)),__c.DipToCurrent((int)(__c.Floor(_i1/(double)_i_width))),_getcolor(_raster[_i1]));
 };
 }
};
return "";
}
public boolean  _ereignis(int _percent) throws Exception{
// Rnd(0,100) yields 0 to 99, so 100 always succeeds and 0 never does.
if (__c.Rnd((int) (0),(int) (100))<_percent) { 
return __c.True;
 }else {
return __c.False;
 }
}
public String  _fillworld(int _ipeople) throws Exception{
int _i1 = 0;
int _ipos1 = 0;
_liitems.Initialize();
_ipos1 = _raster.length;
_ipos = (int) (0);
_i1 = (int) (0);
// Retries random cells until the requested count is placed, so people must not exceed the free
// interior cells, (width-2)*(height-2), or the loop never ends.
while (_i1<_ipeople) {
_ipos = __c.Rnd((int) (0),_ipos1);
// only place people on free fields
if (_raster[_ipos]==0) { 
_raster[_ipos] = _infstatgesund;
// Starting directions cycle 0,1,2,3 by index; everyone starts healthy with a leg length taken from
// the mobility setting.
_liitems.Add((Object)(_getitem((byte) (_i1%4),_infstatgesund,(short) (0),(short) (_i_stepmax),(short) (0),_ipos)));
_i1 = (int) (_i1+1);
 };
 }
;
return "";
}
public int  _getcolor(byte _stat) throws Exception{
int _color = 0;
// Maps the five status codes to their colours in order and 120 to black; any other value leaves
// the colour at 0.
switch (BA.switchObjectToInt(_stat,_infstatgesund,_infstatinfiziert,_infstatansteckend,_infstatkrank,_infstatimmun,(byte) (120))) {
case 0: {
_color = _xui.Color_Green;
 break; }
case 1: {
_color = _xui.Color_Cyan;
 break; }
case 2: {
_color = _xui.Color_Blue;
 break; }
case 3: {
_color = _xui.Color_Red;
 break; }
case 4: {
_color = _xui.Color_Gray;
 break; }
case 5: {
_color = _xui.Color_Black;
 break; }
}
;
return _color;
}
public simulatorclass._itemtype  _getitem(byte _adir,byte _ainfstat,short _ainfcount,short _astepmax,short _astepcount,int _apos) throws Exception{
simulatorclass._itemtype _myitem = null;
_myitem = new simulatorclass._itemtype();
_myitem.Initialize();
_myitem.dir = _adir;
_myitem.infStat = _ainfstat;
_myitem.infcount = _ainfcount;
_myitem.stepmax = _astepmax;
_myitem.stepcount = _astepcount;
_myitem.pos = _apos;
return _myitem;
}
public String  _getready() throws Exception{
int _ipeople = 0;
int _iinfected = 0;
// creates the empty world
_createworld();
// Clears counters and copies the settings map into working fields before people are placed, so
// _fillworld uses the current mobility as leg length.
_resetdata();
_updatesettings();
_ipeople = (int)(BA.ObjectToNumber(_mapsettings.Get((Object)("people"))));
_fillworld(_ipeople);
_iinfected = (int)(BA.ObjectToNumber(_mapsettings.Get((Object)("infected at start"))));
// Only the first items in the list are tried, and each is infected only with the infection-rate
// probability, so fewer may start infected than requested.
_infiziere3(_iinfected);
_bewegungsfreiheit((int) (100));
return "";
}
public String  _getworldinfo() throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb1 = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
_sb1 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb1.Initialize();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1 = _mapsettings;
_sb1.Append("In a "+BA.NumberToString(_i_width)+" x "+BA.NumberToString(_i_height)+" world ("+BA.NumberToString(_i_height*_i_width)+") there are "+BA.ObjectToString(_map1.Get((Object)("people")))+" people."+__c.CRLF);
_sb1.Append("They are moving in a sqare of "+BA.ObjectToString(_map1.Get((Object)("mobility")))+" fields, if they are not sick and not in quarantine. ");
_sb1.Append("If they meet, they can change direction and also infect each other at a probability of "+BA.ObjectToString(_map1.Get((Object)("infection rate")))+" %."+__c.CRLF);
_sb1.Append("In the beginning there are "+BA.ObjectToString(_map1.Get((Object)("infected at start")))+" infected people."+__c.CRLF+__c.CRLF);
_sb1.Append("An infected person becomes contagious after "+BA.ObjectToString(_map1.Get((Object)("duration non-infectious")))+" steps (blue), than sick after "+BA.ObjectToString(_map1.Get((Object)("duration contagious")))+" steps (red) and for a duration of "+BA.ObjectToString(_map1.Get((Object)("duration sick")))+" steps."+__c.CRLF);
_sb1.Append("Than it becomes recovered or it will die at a probability of "+BA.ObjectToString(_map1.Get((Object)("death rate")))+" %, or even "+BA.ObjectToString(_map1.Get((Object)("death rate2")))+" % if there are allready all "+BA.ObjectToString(_map1.Get((Object)("hospital beds")))+" hospital beds occupied with sick people."+__c.CRLF+__c.CRLF);
_sb1.Append("A step is like an hour and like a move to the neighboring field. You get text-results for each day. ");
_sb1.Append("Use the slider to regulate the mobility, not to overload capacities of hospitals.");
return _sb1.ToString();
}
public String  _infiziere(int _index) throws Exception{
_infiziere2((simulatorclass._itemtype) (_liitems.Get(_index)));
return "";
}
public String  _infiziere2(simulatorclass._itemtype _iteminfiziere) throws Exception{
// Changes only the record; the raster shows the new status once _newpos writes the cell.
if (_ereignis(_i_ansteckungsprozent)==__c.True) { 
_iteminfiziere.infStat = _infstatinfiziert;
_iteminfiziere.infcount = (short) (0);
_i_neuinfcounter = (int) (_i_neuinfcounter+1);
 };
return "";
}
public String  _infiziere3(int _num) throws Exception{
int _i1 = 0;
{
final int step2 = 1;
final int limit2 = (int) (_num-1);
for (_i1 = (int) (0) ; (step2 > 0 && _i1 <= limit2) || (step2 < 0 && _i1 >= limit2); _i1 = ((int)(0 + _i1 + step2))) {
_infiziere(_i1);
 }
};
return "";
}
/**
 * Must come first: sets the size, builds the walled empty raster, neighbour offsets and default
 * stage lengths, and fills the settings map. Example: width 100 gives offsets {1,100,-1,-100}.
 */
public String  _initialize(BA _ba,int _awidth,int _aheight) throws Exception{
innerInitialize(_ba);
_i_width = _awidth;
_i_height = _aheight;
_createworld();
// offsets to the neighbour field: right, down, left, up
_i_diff = new int[]{(int) (1),_i_width,(int) (-1),-_i_width};
// Default stage lengths in hours: 48 infected, 96 contagious, 240 sick; _updatesettings later
// replaces them from the map.
_i_infektionsdauer = new int[]{(int) (0),(int) (48),(int) (96),(int) (240)};
_initstartsettings();
return "";
}
public String  _initstartsettings() throws Exception{
// These keys are read by _updatesettings, _getready and _getworldinfo, so renaming one breaks
// those lookups.
_mapsettings.Initialize();
_mapsettings.Put((Object)("people"),(Object)(4000));
_mapsettings.Put((Object)("mobility"),(Object)(12));
_mapsettings.Put((Object)("infected at start"),(Object)(1));
_mapsettings.Put((Object)("infection rate"),(Object)(100));
_mapsettings.Put((Object)("death rate"),(Object)(5));
_mapsettings.Put((Object)("hospital beds"),(Object)(20));
_mapsettings.Put((Object)("death rate2"),(Object)(20));
_mapsettings.Put((Object)("duration non-infectious"),(Object)(48));
_mapsettings.Put((Object)("duration contagious"),(Object)(48+48));
_mapsettings.Put((Object)("duration sick"),(Object)(240));
return "";
}
public String  _newpos(simulatorclass._itemtype _myitem,boolean _bmoveit) throws Exception{
_idir = _myitem.dir;
_ipos = _myitem.pos;
_ipos2 = (int) (_ipos+_i_diff[_idir]);
// stat1 comes from the raster, not the record, because a contagious neighbour may have written the
// contagious code into this cell; a healthy item finding that marker gets an infection chance.
_stat1 = _raster[_ipos];
_stat2 = _raster[_ipos2];
if (_stat1==_infstatansteckend && _myitem.infStat==_infstatgesund) { 
_infiziere2(_myitem);
 };
// no move
if (_bmoveit==__c.False || _myitem.stepmax==0 || _myitem.infStat==_infstatkrank) { 
// Staying put rewrites the cell with the current status, removing any neighbour's marker and
// showing stage changes made by _nexthour.
_ipos2 = _ipos;
_stat2 = (byte) (0);
_raster[_ipos2] = _myitem.infStat;
 };
// target field occupied: meet the other one, then turn to the next free direction, or stay in place if none is free
blocked: {
if (_stat2!=0) {
// Only healthy and contagious neighbours interact; walls and other statuses just block.
switch (BA.switchObjectToInt(_stat2,_infstatgesund,_infstatansteckend)) {
case 0: {
if (_stat1==_infstatansteckend) { 
// Example: contagious B bumps healthy A at cell 300 and writes 12 there; on A's turn stat1 is 12
// while infStat is 10, so A gets _infiziere2.
_raster[_ipos2] = _infstatansteckend;
 };
 break; }
case 1: {
if (_stat1==_infstatgesund) { 
_infiziere2(_myitem);
 };
 break; }
}
;
// Tries the following directions clockwise through _i_diff; after three failed turns idir is back
// at the original direction.
do {
if (_stat2==0) {
break blocked;
}
_idir = (int) ((_idir+1)%4);
_ipos2 = (int) (_myitem.pos+_i_diff[_idir]);
_stat2 = _raster[_ipos2];
} while (_idir!=_myitem.dir);
// Blocked on all four sides: the item stays, keeps its direction, and its cell is not rewritten.
_ipos2 = _ipos;
}
}
_myitem.dir = (byte) (_idir);
_myitem.pos = _ipos2;
// A move frees the old cell and writes the status into the new one.
if (_ipos!=_ipos2) { 
_raster[_ipos] = (byte) (0);
_raster[_ipos2] = _myitem.infStat;
 };
return "";
}
/**
 * Runs 24 hourly steps without drawing or reporting.
 */
public String  _nextday() throws Exception{
int _i = 0;
{
final int step2 = 1;
final int limit2 = (int) (24);
for (_i = (int) (1) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2))) {
_nexthour();
 }
};
return "";
}
public String  _nexthour() throws Exception{
int _i = 0;
simulatorclass._itemtype _myitem = null;
int _judge = 0;
// Each call is one hour: tallies restart, then every item turns, ages its stage, may die, moves
// and is tallied.
_i_hourcounter = (int) (_i_hourcounter+1);
_resethourcounter();
{
final int step3 = -1;
final int limit3 = (int) (0);
// Walks the list backwards so RemoveAt on a death does not shift items still to be visited.
for (_i = (int) (_liitems.getSize()-1) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
_myitem = (simulatorclass._itemtype) (_liitems.Get(_i));
_myitem.stepcount = (short) (_myitem.stepcount+1);
// walked far enough: turn to the next direction
if (_myitem.stepcount>=_myitem.stepmax) { 
_myitem.dir = (byte) ((_myitem.dir+1)%4);
_myitem.stepcount = (short) (0);
 };
if (_myitem.infStat>=_infstatinfiziert && _myitem.infStat<=_infstatkrank) { 
_myitem.infcount = (short) (_myitem.infcount+1);
// Example with defaults: infected (11) uses index 1 and becomes contagious after 48 hours,
// contagious becomes sick after 96, sick becomes recovered after 240.
_judge = (int) (_myitem.infStat-_infstatgesund);
if (_myitem.infcount>=_i_infektionsdauer[_judge]) { 
_myitem.infStat = (byte) (_myitem.infStat+1);
_myitem.infcount = (short) (0);
if (_myitem.infStat==_infstatimmun) { 
_i_immuncounter = (int) (_i_immuncounter+1);
_i_immuncountertemp = (int) (_i_immuncountertemp+1);
// Death is decided when an item leaves the sick stage. Example with 20 beds: the first 20
// recoveries since the daily reset use the 5 % rate, the 21st and later 20 %.
_judge = _i_sterberate;
// higher death rate once the hospital beds are used up
if (_i_immuncountertemp>_i_anzkrankenhausbetten) { 
_judge = _i_sterberate2;};
if (_ereignis(_judge)) { 
_i_deadcounter = (int) (_i_deadcounter+1);
// The cell is freed and the item dropped; continue skips moving and tallying, so the dead appear
// only in _i_deadcounter.
_raster[_myitem.pos] = (byte) (0);
_liitems.RemoveAt(_i);
continue;
 };
 };
 };
 };
// Items at indices up to _i_bewegungsfreiheit may move; the others only refresh their cell.
_newpos(_myitem,_i<=_i_bewegungsfreiheit);
if (_myitem.infStat>=_infstatgesund && _myitem.infStat<=_infstatimmun) { 
_judge = (int) (_myitem.infStat-_infstatgesund);
// Every item's status lies in this range, so each survivor adds one to its status tally.
_i_statcounter[_judge] = (int) (_i_statcounter[_judge]+1);
 };
 }
};
return "";
}
public String  _resetdata() throws Exception{
_i_hourcounter = (int) (0);
_i_deadcounter = (int) (0);
_resetdaycounter();
return "";
}
public String  _resetdaycounter() throws Exception{
// Called after each 20-hour report, so new infections and recoveries, and the bed comparison with
// them, cover one report period.
_i_neuinfcounter = (int) (0);
_i_immuncountertemp = (int) (0);
return "";
}
public String  _resethourcounter() throws Exception{
int _i = 0;
{
final int step2 = 1;
final int limit2 = (int) (4);
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2))) {
_i_statcounter[_i] = (int) (0);
 }
};
return "";
}
/**
 * Starts the resumable loop; control returns to the caller at the first Sleep while the loop
 * continues on later resumes.
 */
public void  _runworld(anywheresoftware.b4a.objects.PanelWrapper _pnl,boolean _bnew) throws Exception{
ResumableSub_RunWorld rsub = new ResumableSub_RunWorld(this,_pnl,_bnew);
rsub.resume(ba, null);
}
/**
 * State machine for RunWorld: each case is one step, Sleep returns from resume and the saved state
 * continues after it; state -1 ends the loop.
 */
public static class ResumableSub_RunWorld extends BA.ResumableSub {
public ResumableSub_RunWorld(Com.BranoRa.InfectionSimulator.simulatorclass parent,anywheresoftware.b4a.objects.PanelWrapper _pnl,boolean _bnew) {
this.parent = parent;
this._pnl = _pnl;
this._bnew = _bnew;
}
Com.BranoRa.InfectionSimulator.simulatorclass parent;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl;
boolean _bnew;

@Override
public void resume(BA ba,Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize(_pnl.getObject());
break;

case 1:
//if
this.state = 4;
// Without _bnew the current world is kept and the simulation continues from where it stopped.
if (_bnew) { 
this.state = 3;
}
break;

case 3:
//C
this.state = 4;
// Clearing the flag and waiting 500 ms, longer than the 50 ms per hour, lets an earlier RunWorld
// loop see false at its while check and finish before the world is rebuilt.
parent._isrunning = parent.__c.False;
// give a running (old) loop time to stop
parent.__c.Sleep(parent.getActivityBA(),this,500);
this.state = 24;
return;
case 24:
//C
this.state = 4;
parent._getready();
break;

case 4:
//C
this.state = 9;
// WorldInfo is called only if main has it with one parameter; it first receives the world
// description.
if (B4XViewWrapper.XUI.SubExists(ba,main.getObject(),"WorldInfo",(int) (1))) { 
this.state = 6;
}
break;

case 6:
//C
this.state = 9;
parent.__c.CallSubNew2(ba,main.getObject(),"WorldInfo",parent._getworldinfo());
break;

case 9:
//C
this.state = 10;
parent._isrunning = parent.__c.True;
break;

case 10:
//do while
this.state = 23;
if (parent._isrunning) {
this.state = 12;
}
break;

case 12:
//C
this.state = 13;
parent._nexthour();
// time to update the UI
parent.__c.Sleep(parent.getActivityBA(),this,50);
this.state = 25;
return;
case 25:
//C
this.state = 13;
parent._drawmap(_cvs);
_pnl.Invalidate();
break;

case 13:
//if
this.state = 22;
// Every 20th hour main gets the report, and the daily counters restart even when WorldInfo is
// missing.
if (parent._i_hourcounter%20==0) { 
this.state = 15;
}
break;

case 15:
//C
this.state = 16;
break;

case 16:
//if
this.state = 21;
if (B4XViewWrapper.XUI.SubExists(ba,main.getObject(),"WorldInfo",(int) (1))) { 
this.state = 18;
}
break;

case 18:
//C
this.state = 21;
parent.__c.CallSubNew2(ba,main.getObject(),"WorldInfo",parent._checkdayresult());
break;

case 21:
//C
this.state = 22;
parent._resetdaycounter();
break;

case 22:
//C
this.state = 10;
break;

case 23:
//C
this.state = -1;
break;

default:
break;
            }
        }
    }
}
/**
 * Copies the settings map into working fields, truncating each value to int; must run before
 * _fillworld, which takes mobility as leg length.
 */
public String  _updatesettings() throws Exception{
anywheresoftware.b4a.objects.collections.Map _map1 = null;
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1 = _mapsettings;
_i_stepmax = (int)(BA.ObjectToNumber(_map1.Get((Object)("mobility"))));
_i_ansteckungsprozent = (int)(BA.ObjectToNumber(_map1.Get((Object)("infection rate"))));
_i_sterberate = (int)(BA.ObjectToNumber(_map1.Get((Object)("death rate"))));
_i_anzkrankenhausbetten = (int)(BA.ObjectToNumber(_map1.Get((Object)("hospital beds"))));
_i_sterberate2 = (int)(BA.ObjectToNumber(_map1.Get((Object)("death rate2"))));
_i_infektionsdauer = new int[]{(int) (0),(int)(BA.ObjectToNumber(_map1.Get((Object)("duration non-infectious")))),(int)(BA.ObjectToNumber(_map1.Get((Object)("duration contagious")))),(int)(BA.ObjectToNumber(_map1.Get((Object)("duration sick"))))};
return "";
}
@Override
		public Object callSub(String sub, Object sender, Object[] args) throws Exception {
			BA.senderHolder.set(sender);
			return BA.SubDelegator.SubNotFound;
		}
}
