// Stand-in for the task library's Task under its second name (every Task is one).
package tasks;

public interface PendingResult {
}
