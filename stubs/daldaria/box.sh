#!/bin/sh
# Stand-in for what the cn.daldaria tools run on the box and can't be had here: su, adb with the devices behind it,
# and ifconfig; curl it hands on to this machine's. One script, run under those names from one directory (the tools'
# cmd.bin setting). The device with serial S is the folder device/S beside it (its /system, /data...); a file 'su'
# there means it is rooted, a file 'rw' that its /system is mounted read-write, a file 'verity' that it can't be.
here=$(cd "$(dirname "$0")" && pwd)

# one command of the device's shell; $2 = 1 when run as root
device() {
  case $1 in "mount | grep"*) # the /system line of mount
    echo "/dev/block/vda5 /system ext4 $([ -e "$dev/rw" ] && echo rw || echo ro),seclabel 0 0"; return;; esac
  eval "set -- $1 \"\$2\""
  root=$(eval echo \${$#})
  case $1 in
  su|*/su) if [ ! -e "$dev/su" ]; then echo "/system/bin/sh: $1: not found"
           elif [ "$2" = -h ]; then echo "Usage: su [options] [-c COMMAND]"
           else (IFS=';'; for part in $3; do IFS=' '; [ -n "$part" ] && device "$part" 1; done); fi;;
  pm) case $2 in
      list) for f in "$dev"/system/app/*.apk "$dev"/data/app/*.apk; do
              [ -e "$f" ] && echo "package:${f#$dev}=$(basename "$f" .apk)"; done;;
      uninstall) rm -f "$dev/data/app/$3.apk"; echo Success;;
      esac;;
  df) size=$([ "$2" = /system ] && echo 1048576 || echo 4194304); used=$(du -sk "$dev$2" | cut -f1)
      echo "Filesystem Size Used Free Blksize"; echo "$2 ${size}K ${used}K $((size - used))K 4096";;
  mount) [ "$root" = 1 ] || { echo "mount: Permission denied"; return; }
         case "$*" in *remount,rw*) [ -e "$dev/verity" ] && echo "mount: Operation not permitted" || touch "$dev/rw";;
                      *remount,ro*) rm -f "$dev/rw";; esac;;
  rm|*/cp) case "$*" in *" /system/"*) [ -e "$dev/rw" ] || { echo "$1: Read-only file system"; return; };; esac
           if [ "$1" = rm ]; then rm -f "$dev$2"; else cp "$dev$2" "$dev$3"; fi;;
  */7za) ;; # nothing to extract: the stand-in apks hold no native libraries
  ls) [ -e "$dev$2" ] && echo "$2" || echo "ls: $2: No such file or directory";;
  am) echo "Starting: Intent { cmp=$4 }";;
  logcat|export|exec) ;;
  *) echo "/system/bin/sh: $1: not found";;
  esac
}

case $(basename "$0") in
su) [ "$1" = -c ] && shift; exec sh -c "$1";;
ifconfig) echo "eth0      Link encap:Ethernet  HWaddr 02:00:00:00:00:01"
          echo "          inet addr:192.168.1.50  Bcast:192.168.1.255  Mask:255.255.255.0";;
curl) exec /usr/bin/curl "$@";;
adb) dev=$here/device/$2
     [ "$1" = -s ] && [ -d "$dev" ] || { echo "error: device '$2' not found"; exit 1; }
     shift 2; cmd=$1; shift
     case $cmd in
     push) cp "$1" "$dev$2" && echo "$1: 1 file pushed. ($(wc -c < "$1") bytes in 0.001s)";;
     pull) cp "$dev$1" "$2" 2>/dev/null && echo "$1: 1 file pulled. ($(wc -c < "$2") bytes in 0.001s)" \
             || echo "adb: error: failed to stat remote object '$1': No such file or directory";;
     install) [ "$1" = -r ] && shift; cp "$1" "$dev/data/app/$(basename "$1" .apk).apk" && echo Success;;
     uninstall) [ -e "$dev/data/app/$1.apk" ] && rm "$dev/data/app/$1.apk" && echo Success \
                  || echo "Failure [DELETE_FAILED_INTERNAL_ERROR]";;
     forward) ;;
     shell) case $1 in su*|*/su*) device "$1" 0;;
            *) (IFS=';'; for part in $1; do IFS=' '; [ -n "$part" ] && device "$part" 0; done);; esac;;
     esac;;
esac
