/*
 * One-method callback; implementers run callLeaveUpdates when a caller triggers it.
 */
package com.pelsator.operaengschool.Inerface;

public interface LeaveStatusApdater
{
    public void callLeaveUpdates();
}
