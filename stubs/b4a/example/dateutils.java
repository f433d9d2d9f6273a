// Stand-in for B4A's DateUtils library (no registry serves it): simulatorclass only declares a field of it.
package b4a.example;

public class dateutils {
}
