// Stand-in for VerticalTabLayout: base class for adapters of title-only tabs.
package q.rorbin.verticaltablayout.adapter;

public abstract class SimpleTabAdapter implements TabAdapter {
}
