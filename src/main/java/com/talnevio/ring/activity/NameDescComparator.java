/*
 * Orders local music by name, Z to A, for the recent list.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.NativeMusicModel;

import java.util.Comparator;

// 按名称降序(Z~A)
      class NameDescComparator implements Comparator {
          final MainUiHandler handler;
          NameDescComparator(MainUiHandler handler) {
              this.handler = handler;
          }

          public int compareByNameDesc(
                  NativeMusicModel f1, NativeMusicModel f2) {
              // Swapping the operands reverses String.compareTo, which is case-sensitive: "apple"
              // sorts before "Zebra" because 'a' (97) is greater than 'Z' (90).
              return f2.getName().compareTo(f1.getName());
          }

          @Override
          public int compare(Object obj0, Object obj1) {
              NativeMusicModel f0 = (NativeMusicModel) obj0;
              NativeMusicModel f1 = (NativeMusicModel) obj1;
              return compareByNameDesc(f0, f1);
          }
      }
