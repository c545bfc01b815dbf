/**
*  Recursive quicksort for int arrays and arrays of Comparable objects.
**/
public class QuickSort
{

    /**
     * Sorts a[low..high] inclusive in place, Hoare style, with the middle element's value as
     * pivot: l and h move toward each other, swapping elements on the wrong side, then each side
     * is sorted recursively; the order of equal values is not kept.
     */
    public static void sort(final int a[], final int low, final int high)
    {
        int l=low;
        int h=high;
        // A range of one element, or one with high below low, is already sorted.
        if (high <= low) return;
        int mid=a[(low+high)/2];

        do
        {
            while(l<high && a[l]<mid) l++;
            while(h>low && a[h]>mid) h--;
            // Elements equal to the pivot are swapped too, which keeps both scans moving through
            // runs of equal values.
            if(l<=h)
            {
                swap(a,l,h);
                l++;
                h--;
            }
        } while(l<=h);
        // After the loop h is below l, so a[low..h] holds values no greater than the pivot and
        // a[l..high] values no less.
        if(low<h) sort(a,low,h);
        if(l<high) sort(a,l,high);
    }


    /**
     * Same algorithm for objects; every element must be Comparable against the pivot, or a
     * ClassCastException is thrown.
     */
    public static void sort(final Object[] a,final int low, final int high)
    {
        int l=low;
        int h=high;
        if (high <= low) return;
        Object mid=a[(low+high)/2];
        Object t;

        do
        {
            while(l<high && ((Comparable)a[l]).compareTo(mid) < 0) l++;
            while(h>low && ((Comparable)a[h]).compareTo(mid) > 0) h--;
            if(l<=h)
            {
		t = a[l]; a[l] = a[h]; a[h] = t;
                l++;
                h--;
            }
        } while(l<=h);
        if(low<h) sort(a,low,h);
        if(l<high) sort(a,l,high);
    }


    private static final void swap(final int[] a, int a1, int a2)
    {
        int tmp=a[a1];
        a[a1]=a[a2];
        a[a2]=tmp;
    }

    public static void sort(final int[] a)
    {
        // An empty array gives high -1, so the call returns at once.
        sort(a,0,a.length-1);
    }

    public static void sort(final Object[] a)
    {
        sort(a,0,a.length-1);
    }

}
