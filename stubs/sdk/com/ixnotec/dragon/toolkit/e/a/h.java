// Stand-in for the speech SDK toolkit's thread handle (com.ixnotec.dragon.toolkit, not served here): runs
// tasks on one thread, in order.
package com.ixnotec.dragon.toolkit.e.a;

public interface h {
    void a(Runnable task);
}
