/*
 * Stand-in for the native VoIP core libtusdk (the real library can't be had): the core.
 * There is no SIP server and no media path. The core keeps the registration, call and message
 * state the app drives through tuJNI, and answers through the TuCallback director from its own
 * thread, a few milliseconds later, the way a core does:
 *  - tu_start: registration started, registered (services from the config, the connection type
 *    and the cellular data calling mode), signalling up; a lost connection takes the signalling
 *    down and ends the calls, a new one registers again. It reports no deregistration or
 *    registration failure.
 *  - tu_call_make_call: the call id given is the one returned and reported: calling, ringing,
 *    then the far end answers (connected); hang up, reject and answer change the state and report
 *    it, with a termination reason on each disconnect.
 *  - tu_push_process_incoming_call_pn: an incoming call push offers a call once registered
 *    (pre-incoming call, then incoming call); unanswered, it is cancelled after 45 s.
 *  - while a call is connected, its media statistics every media_stats_interval ms of the config:
 *    packets, loss, delay and jitter of the connection in use, and the MOS they give with the codec.
 *  - tu_message_send_text / _image: each message gets a send status under its own id; a text
 *    sent to the user's own number comes back as an incoming text message.
 *  - SMS segment info, encoder mapping, msisdn hash and correlation id do their real work.
 * Events are queued by due time and fired by one native thread attached to the JVM; the tuJNI
 * class, its class loader and the director methods are cached when tuJNI initialises
 * (swig_module_init), so the thread reaches the classes of the loader that loaded them.
 */
#include <fcntl.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <time.h>
#include <unistd.h>

#include "tusdk.h"

/* Delays of the core's answers, in milliseconds. The app hands each callback to a thread of its own,
 * so callbacks that follow each other closely may reach it out of order: registration takes a few
 * round trips to the server, as it would on a phone. */
#define DELAY_REGISTRATION_STARTED 20
#define DELAY_REGISTERED 600
#define DELAY_SIGNALLING 20
#define DELAY_CALLING 30
#define DELAY_RINGING 300
#define DELAY_REMOTE_ANSWER 1000
#define DELAY_LOCAL_ANSWER 50
#define DELAY_DISCONNECT 20
#define DELAY_PUSH 50
#define RING_TIMEOUT 45000
#define DELAY_STORED 150
#define DELAY_DELIVERED 300
#define DELAY_KEEP_ALIVE 30

/* ---------------------------------------------------------------- JNI cache and directors */

static JavaVM *jvm;
static jclass jni_class;       /* tuJNI */
static jobject class_loader;   /* the loader of tuJNI, made the context loader of the core thread */
static jclass thread_class;
static jmethodID thread_current, thread_set_loader;

enum { CB_REGISTRATION, CB_CALL_STATE, CB_PRE_INCOMING_CALL, CB_INCOMING_CALL, CB_INCOMING_TEXT,
       CB_SEND_STATUS, CB_LOG, CB_SIGNALLING, CB_MEDIA_STATS, CB_COUNT };

/* The callbacks the core fires: TuCallback method name and descriptor. */
static const struct { const char *name, *sig; } callbacks[CB_COUNT] = {
  {"on_registration_changed", "(IIII)V"},
  {"on_call_state_changed", "(Ljava/lang/String;Ljava/lang/String;IIILjava/lang/String;I)V"},
  {"on_pre_incoming_call", "()V"},
  {"on_incoming_call", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I"
                       "Ljava/lang/String;)V"},
  {"on_incoming_text_message", "(Ljava/lang/String;Ljava/lang/String;[BLjava/lang/String;I"
                               "Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V"},
  {"on_send_message_status", "(ILjava/lang/String;Ljava/lang/String;ILjava/lang/String;)V"},
  {"on_log_msg", "(I[B)V"},
  {"on_signalling_connection_status", "(I)V"},
  {"on_call_media_statistics", "(Ljava/lang/String;Ljava/lang/String;IIFFFFFFFLjava/lang/String;II"
                               "Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IIIIFFFFIIIIIF)V"},
};
static jmethodID upcalls[CB_COUNT];   /* static tuJNI.SwigDirector_TuCallback_<name>(TuCallback, ...) */
static jmethodID base_methods[CB_COUNT]; /* TuCallback.<name>, to tell which ones a subclass overrides */

struct tu_director {
  jobject self;       /* global or weak global reference to the Java TuCallback */
  int weak;
  unsigned overrides; /* bit per CB_*: the Java class overrides that callback */
};

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
  (void) reserved;
  jvm = vm;
  return JNI_VERSION_1_6;
}

static void clear_exception(JNIEnv *env, const char *what) {
  if ((*env)->ExceptionCheck(env)) {
    (*env)->ExceptionClear(env);
    fprintf(stderr, "tusdk: %s not found\n", what);
  }
}

JNIEXPORT void JNICALL JN(swig_1module_1init)(JNIEnv *env, jclass cls) {
  jclass callback_class = (*env)->FindClass(env, "es/zalnetor/tu/coresdk/TuCallback");
  if (callback_class == NULL) return; /* NoClassDefFoundError stays pending */
  if (jni_class != NULL) (*env)->DeleteGlobalRef(env, jni_class);
  jni_class = (*env)->NewGlobalRef(env, cls);
  for (int i = 0; i < CB_COUNT; i++) {
    char name[96], sig[512];
    snprintf(name, sizeof name, "SwigDirector_TuCallback_%s", callbacks[i].name);
    snprintf(sig, sizeof sig, "(Les/zalnetor/tu/coresdk/TuCallback;%s", callbacks[i].sig + 1);
    upcalls[i] = (*env)->GetStaticMethodID(env, cls, name, sig);
    clear_exception(env, name);
    base_methods[i] = (*env)->GetMethodID(env, callback_class, callbacks[i].name, callbacks[i].sig);
    clear_exception(env, callbacks[i].name);
  }
  jclass class_class = (*env)->GetObjectClass(env, cls);
  jmethodID get_loader = (*env)->GetMethodID(env, class_class, "getClassLoader", "()Ljava/lang/ClassLoader;");
  jobject loader = get_loader ? (*env)->CallObjectMethod(env, cls, get_loader) : NULL;
  clear_exception(env, "Class.getClassLoader");
  if (class_loader != NULL) (*env)->DeleteGlobalRef(env, class_loader);
  class_loader = loader ? (*env)->NewGlobalRef(env, loader) : NULL;
  if (thread_class == NULL) {
    jclass t = (*env)->FindClass(env, "java/lang/Thread");
    if (t != NULL) {
      thread_class = (*env)->NewGlobalRef(env, t);
      thread_current = (*env)->GetStaticMethodID(env, t, "currentThread", "()Ljava/lang/Thread;");
      thread_set_loader = (*env)->GetMethodID(env, t, "setContextClassLoader", "(Ljava/lang/ClassLoader;)V");
    }
    clear_exception(env, "java.lang.Thread");
  }
}

/* ---------------------------------------------------------------- core state */

enum { PH_NEW, PH_CALLING, PH_RINGING, PH_INCOMING, PH_CONNECTED };

typedef struct call {
  char *id, *session, *remote;
  int phase, direction, service, answered, muted;
  int sent, received, lost;   /* RTP packets of the connected call */
  long long created_s, connected_ms;
  struct call *next;
} call;

typedef struct push {
  char *session;
  long long received;
  struct push *next;
} push;

enum { EV_LOG, EV_REGISTRATION_STARTED, EV_REGISTERED, EV_SERVICES, EV_SIGNALLING,
       EV_CALL_ADVANCE, EV_CALL_END, EV_RING_TIMEOUT, EV_PUSH, EV_SEND_STATUS, EV_INCOMING_TEXT,
       EV_MEDIA_STATS };

typedef struct event {
  long long due;
  int kind;
  unsigned gen;     /* registration generation the event belongs to */
  int n[4];
  char *s[6];
  jbyte *bytes;
  int nbytes;
  struct event *next;
} event;

static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t cv;
static pthread_once_t cv_once = PTHREAD_ONCE_INIT;

static struct {
  int configured;       /* a config was given (tu_start or tu_config_update) */
  int started;          /* tu_start ran and no tu_stop since */
  int registered;
  unsigned gen;         /* bumped whenever a registration starts or ends */
  long long ready_at;   /* due time of the registration in progress, 0 if none */
  int services_reported;
  tu_config cfg;
  tu_director *cb;
  int dnd, connection, cdc_mode, cs_state;
  int signal_type, signal_strength, signal_quality;
  int audio_interrupted;
  int sms_encoders, sms_encoder;
  int input_level, output_level;
  call *calls;
  push *pushes;
  event *queue;
  int worker;
} core = {
  .connection = TU_CONNECTION_TYPE_UNKNOWN, .cdc_mode = TU_CDC_ALLOWED_ON_3G_OR_BETTER,
  .cs_state = TU_CS_CALL_STATE_DISCONNECTED, .signal_type = TU_SIGNAL_STRENGTH_INVALID,
  .signal_strength = TU_SIGNAL_STRENGTH_INVALID, .signal_quality = TU_SIGNAL_STRENGTH_INVALID,
  .input_level = 5, .output_level = 5,
};

static long long now_ms(void) {
  struct timespec ts;
  clock_gettime(CLOCK_MONOTONIC, &ts);
  return (long long) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

static void init_cv(void) {
  pthread_condattr_t a;
  pthread_condattr_init(&a);
  pthread_condattr_setclock(&a, CLOCK_MONOTONIC);
  pthread_cond_init(&cv, &a);
  pthread_condattr_destroy(&a);
}

static void lock(void) {
  pthread_once(&cv_once, init_cv);
  pthread_mutex_lock(&mu);
}

static void unlock(void) {
  pthread_mutex_unlock(&mu);
}

/* ---------------------------------------------------------------- small helpers */

static void random_bytes(unsigned char *b, size_t n) {
  int fd = open("/dev/urandom", O_RDONLY | O_CLOEXEC);
  size_t got = 0;
  if (fd >= 0) {
    while (got < n) {
      ssize_t r = read(fd, b + got, n - got);
      if (r <= 0) break;
      got += (size_t) r;
    }
    close(fd);
  }
  if (got < n) {
    static unsigned counter;
    unsigned seed = (unsigned) now_ms() ^ ((unsigned) getpid() << 16) ^ ++counter;
    for (; got < n; got++) b[got] = (unsigned char) rand_r(&seed);
  }
}

/* A random (version 4) UUID, 36 characters. */
static char *new_uuid(void) {
  unsigned char b[16];
  random_bytes(b, sizeof b);
  b[6] = (unsigned char) ((b[6] & 0x0f) | 0x40);
  b[8] = (unsigned char) ((b[8] & 0x3f) | 0x80);
  char *s = malloc(37);
  if (s == NULL) return NULL;
  snprintf(s, 37, "%02x%02x%02x%02x-%02x%02x-%02x%02x-%02x%02x-%02x%02x%02x%02x%02x%02x",
           b[0], b[1], b[2], b[3], b[4], b[5], b[6], b[7], b[8], b[9], b[10], b[11], b[12], b[13], b[14], b[15]);
  return s;
}

static uint64_t fnv1a(uint64_t h, const char *s) {
  for (; s != NULL && *s; s++) {
    h ^= (unsigned char) *s;
    h *= 1099511628211ULL;
  }
  return h;
}
#define FNV_OFFSET 14695981039346656037ULL

/* The digits of a number, at most size-1 of them. */
static void digits_of(const char *s, char *out, size_t size) {
  size_t n = 0;
  for (; s != NULL && *s && n + 1 < size; s++)
    if (*s >= '0' && *s <= '9') out[n++] = *s;
  out[n] = '\0';
}

/* Two forms of one number: equal digits, or one ends with the other (national and international). */
static int same_number(const char *a, const char *b) {
  char da[64], db[64];
  digits_of(a, da, sizeof da);
  digits_of(b, db, sizeof db);
  size_t la = strlen(da), lb = strlen(db);
  if (la == 0 || lb == 0) return 0;
  if (la == lb) return strcmp(da, db) == 0;
  const char *longer = la > lb ? da : db, *shorter = la > lb ? db : da;
  size_t ls = la > lb ? lb : la, ll = la > lb ? la : lb;
  return ls >= 6 && strcmp(longer + (ll - ls), shorter) == 0;
}

static int empty(const char *s) {
  return s == NULL || *s == '\0';
}

/* Whether number is one of the strings of the JSON array under key in json ({"key":["112",..]}). */
static int listed_in_json(const char *json, const char *key, const char *number) {
  char quoted[64];
  snprintf(quoted, sizeof quoted, "\"%s\"", key);
  const char *p = json ? strstr(json, quoted) : NULL;
  if (p == NULL || (p = strchr(p + strlen(quoted), '[')) == NULL) return 0;
  char want[64], item[64];
  digits_of(number, want, sizeof want);
  if (want[0] == '\0') return 0;
  for (p++; *p && *p != ']'; p++) {
    if (*p != '"') continue;
    size_t n = 0;
    for (p++; *p && *p != '"'; p++) {
      if (*p == '\\' && p[1]) p++;
      if (n + 1 < sizeof item) item[n++] = *p;
    }
    item[n] = '\0';
    char have[64];
    digits_of(item, have, sizeof have);
    if (strcmp(have, want) == 0) return 1;
    if (*p == '\0') break;
  }
  return 0;
}

/* The caller of an offered call: the user part when the session id is a SIP or tel URI. */
static char *caller_of(const char *session) {
  const char *p = session;
  int uri = 0;
  if (strncasecmp(p, "sips:", 5) == 0) p += 5, uri = 1;
  else if (strncasecmp(p, "sip:", 4) == 0 || strncasecmp(p, "tel:", 4) == 0) p += 4, uri = 1;
  if (!uri && strchr(p, '@') == NULL) return tu_strdup("anonymous");
  size_t n = strcspn(p, "@;:>");
  if (n == 0) return tu_strdup("anonymous");
  char *s = malloc(n + 1);
  if (s != NULL) {
    memcpy(s, p, n);
    s[n] = '\0';
  }
  return s;
}

static void iso_now(char *out, size_t size) {
  time_t t = time(NULL);
  struct tm tm;
  gmtime_r(&t, &tm);
  strftime(out, size, "%Y-%m-%dT%H:%M:%SZ", &tm);
}

static void put_int(JNIEnv *env, jintArray a, jint v) {
  if (a != NULL && (*env)->GetArrayLength(env, a) > 0) (*env)->SetIntArrayRegion(env, a, 0, 1, &v);
}

static jstring jstr(JNIEnv *env, const char *s) {
  return s ? (*env)->NewStringUTF(env, s) : NULL;
}

/* ---------------------------------------------------------------- event queue and core thread */

static void *core_thread(void *arg);

static event *event_new(int kind, long long due) {
  event *e = calloc(1, sizeof *e);
  if (e == NULL) return NULL;
  e->kind = kind;
  e->due = due;
  e->gen = core.gen;
  return e;
}

static void event_free(event *e) {
  for (int i = 0; i < 6; i++) free(e->s[i]);
  free(e->bytes);
  free(e);
}

/* Queues e by due time, after the events due at the same time; lock held. */
static void enqueue(event *e) {
  if (e == NULL) return;
  event **p = &core.queue;
  while (*p != NULL && (*p)->due <= e->due) p = &(*p)->next;
  e->next = *p;
  *p = e;
  if (!core.worker) {
    pthread_t t;
    pthread_attr_t a;
    pthread_attr_init(&a);
    pthread_attr_setdetachstate(&a, PTHREAD_CREATE_DETACHED);
    if (pthread_create(&t, &a, core_thread, NULL) == 0) core.worker = 1;
    else fprintf(stderr, "tusdk: cannot start the core thread\n");
    pthread_attr_destroy(&a);
  }
  pthread_cond_signal(&cv);
}

static void drop_queue(void) {
  while (core.queue != NULL) {
    event *e = core.queue;
    core.queue = e->next;
    event_free(e);
  }
}

/* Logs through on_log_msg (level 2 error, 4 info) when the configured log level admits it; lock held. */
static void core_log(int level, const char *fmt, ...) {
  if (level > (core.configured ? core.cfg.log_cfg.log_level : 4)) return;
  char buf[512];
  va_list ap;
  va_start(ap, fmt);
  vsnprintf(buf, sizeof buf, fmt, ap);
  va_end(ap);
  event *e = event_new(EV_LOG, now_ms());
  if (e == NULL) return;
  e->n[0] = level;
  e->s[0] = tu_strdup(buf);
  e->s[1] = tu_strdup(core.cfg.log_cfg.log_file);
  enqueue(e);
}

/* A local reference to the current callback object if its class overrides callback which. */
static jobject callback_object(JNIEnv *env, int which) {
  jobject self = NULL;
  lock();
  tu_director *d = core.cb;
  if (d != NULL && d->self != NULL && upcalls[which] != NULL && (d->overrides & (1u << which)))
    self = (*env)->NewLocalRef(env, d->self);
  unlock();
  return self;
}

/* Calls the director method of callback which; args[0] is filled with the callback object. */
static void upcall(JNIEnv *env, int which, jvalue *args) {
  jobject self = callback_object(env, which);
  if (self == NULL) return;
  args[0].l = self;
  (*env)->CallStaticVoidMethodA(env, jni_class, upcalls[which], args);
  if ((*env)->ExceptionCheck(env)) {
    (*env)->ExceptionDescribe(env);
    (*env)->ExceptionClear(env);
  }
  (*env)->DeleteLocalRef(env, self);
}

static void fire_registration(JNIEnv *env, int state, int status, int dnd, int services) {
  jvalue a[5];
  a[1].i = state;
  a[2].i = status;
  a[3].i = dnd;
  a[4].i = services;
  upcall(env, CB_REGISTRATION, a);
}

/* Positions as CoreBridge reads them: call id, session id, state, reason, direction (1 incoming),
 * remote number, reportable (1: the app keeps the call in its log). */
static void fire_call_state(JNIEnv *env, const char *id, const char *session, int state, int reason,
                            int direction, const char *remote) {
  jvalue a[8];
  a[1].l = jstr(env, id);
  a[2].l = jstr(env, session);
  a[3].i = state;
  a[4].i = reason;
  a[5].i = direction;
  a[6].l = jstr(env, remote);
  a[7].i = 1;
  upcall(env, CB_CALL_STATE, a);
}

static void fire_signalling(JNIEnv *env, int status) {
  jvalue a[2];
  a[1].i = status;
  upcall(env, CB_SIGNALLING, a);
}

static jbyteArray jbytes(JNIEnv *env, const jbyte *b, int n) {
  jbyteArray a = (*env)->NewByteArray(env, n);
  if (a != NULL && n > 0) (*env)->SetByteArrayRegion(env, a, 0, n, b);
  return a;
}

static int services_now(void);
static call *find_call(const char *id);
static void end_call(call *c, int reason);
static void queue_push(const char *session, long long received);
static void queue_media_stats(const char *id, long long due);
static void media_stats(JNIEnv *env, call *c, int interval, jvalue *a);

static const int phase_state[] = {kUnknown, kCalling, kRinging, kIncoming, kConnected};

static void run_event(JNIEnv *env, event *e) {
  jvalue a[9];
  int fire = 0, dnd = 0, services = 0;
  switch (e->kind) {
  case EV_LOG:
    if (e->s[0] == NULL) break;
    if (e->s[1] != NULL) {
      FILE *f = fopen(e->s[1], "a");
      if (f != NULL) {
        fprintf(f, "%s\n", e->s[0]);
        fclose(f);
      }
    }
    a[1].i = e->n[0];
    a[2].l = jbytes(env, (const jbyte *) e->s[0], (int) strlen(e->s[0]));
    upcall(env, CB_LOG, a);
    break;
  case EV_REGISTRATION_STARTED:
    lock();
    fire = core.started && e->gen == core.gen;
    dnd = core.dnd;
    unlock();
    if (fire) fire_registration(env, kRegistrationStarted, 0, dnd, TU_SERVICE_NO_SERVICE);
    break;
  case EV_REGISTERED:
    lock();
    fire = core.started && e->gen == core.gen && core.connection != TU_CONNECTION_TYPE_NO_CONNECTION;
    if (fire) {
      core.registered = 1;
      core.ready_at = 0;
      services = core.services_reported = services_now();
      dnd = core.dnd;
      core_log(4, "registered %s at %s, services 0x%x", core.cfg.user_cfg.user_name ? core.cfg.user_cfg.user_name : "",
               core.cfg.nw_cfg.outbound_proxy_address ? core.cfg.nw_cfg.outbound_proxy_address : "", services);
      event *s = event_new(EV_SIGNALLING, now_ms() + DELAY_SIGNALLING);
      enqueue(s);
      push *p = core.pushes;
      core.pushes = NULL;
      while (p != NULL) {
        push *next = p->next;
        queue_push(p->session, p->received);
        free(p->session);
        free(p);
        p = next;
      }
    }
    unlock();
    if (fire) fire_registration(env, kRegistered, 0, dnd, services);
    break;
  case EV_SERVICES:
    lock();
    fire = core.registered && e->gen == core.gen;
    services = core.services_reported = services_now();
    dnd = core.dnd;
    unlock();
    if (fire) fire_registration(env, kAvailableServicesUpdated, 0, dnd, services);
    break;
  case EV_SIGNALLING: {
    lock();
    fire = e->gen == core.gen;
    int status = core.registered && core.connection != TU_CONNECTION_TYPE_NO_CONNECTION
        ? kSignallingConnectionUp : kSignallingConnectionDown;
    unlock();
    if (fire) fire_signalling(env, status);
    break;
  }
  case EV_CALL_ADVANCE: {
    /* n[0]: the phase the call moves to, if it is still where that step starts from */
    char *session = NULL, *remote = NULL;
    int direction = 0;
    lock();
    call *c = find_call(e->s[0]);
    int to = e->n[0];
    fire = c != NULL && ((to == PH_CALLING && c->phase == PH_NEW) || (to == PH_RINGING && c->phase == PH_CALLING)
                         || (to == PH_CONNECTED && (c->phase == PH_RINGING || (c->phase == PH_INCOMING && c->answered))));
    if (fire) {
      c->phase = to;
      if (to == PH_CONNECTED) {
        c->connected_ms = now_ms();
        queue_media_stats(c->id, c->connected_ms);
      }
      session = tu_strdup(c->session);
      remote = tu_strdup(c->remote);
      direction = c->direction;
    }
    unlock();
    if (fire) fire_call_state(env, e->s[0], session, phase_state[to], 0, direction, remote);
    free(session);
    free(remote);
    break;
  }
  case EV_CALL_END:
    /* s: id, session, remote; n: reason, direction */
    fire_call_state(env, e->s[0], e->s[1], kDisconnected, e->n[0], e->n[1], e->s[2]);
    break;
  case EV_RING_TIMEOUT: {
    lock();
    call *c = find_call(e->s[0]);
    if (c != NULL && c->phase == PH_INCOMING && !c->answered) {
      core_log(4, "call %s from %s not answered", c->id, c->remote);
      end_call(c, TU_CALL_TERMINATED_REASON_CANCELED);
    }
    unlock();
    break;
  }
  case EV_PUSH: {
    /* s[0]: session id of the offered call */
    a[0].l = NULL;
    upcall(env, CB_PRE_INCOMING_CALL, a); /* re-enters the core: connection type, CS call state */
    call *offer = NULL;
    lock();
    if (!core.started) {
      core_log(4, "stopped: call %s not offered", e->s[0]);
    } else if (!core.registered) {
      queue_push(e->s[0], e->due);
    } else if (core.dnd == TU_DND_ON) {
      core_log(4, "do not disturb: call %s not offered", e->s[0]);
    } else if (core.cs_state != TU_CS_CALL_STATE_DISCONNECTED) {
      core_log(4, "phone call in progress: call %s refused (busy)", e->s[0]);
    } else if (core.connection == TU_CONNECTION_TYPE_NO_CONNECTION) {
      core_log(2, "no connection: call %s lost", e->s[0]);
    } else {
      for (call *c2 = core.calls; c2 != NULL; c2 = c2->next)
        if (c2->session != NULL && strcmp(c2->session, e->s[0]) == 0) offer = c2;
      if (offer != NULL) {
        core_log(4, "call %s already offered", e->s[0]);
        offer = NULL;
      } else if ((offer = calloc(1, sizeof *offer)) != NULL) {
        offer->id = new_uuid();
        offer->session = tu_strdup(e->s[0]);
        offer->remote = caller_of(e->s[0]);
        offer->phase = PH_INCOMING;
        offer->direction = 1;
        offer->service = TU_SERVICE_ON_NET_CALL;
        offer->created_s = (long long) time(NULL);
        offer->next = core.calls;
        core.calls = offer;
        event *t = event_new(EV_RING_TIMEOUT, now_ms() + RING_TIMEOUT);
        if (t != NULL) t->s[0] = tu_strdup(offer->id);
        enqueue(t);
        a[1].l = jstr(env, offer->id);
        a[2].l = jstr(env, offer->session);
        a[3].l = jstr(env, offer->remote);
        a[4].l = jstr(env, offer->remote);
        a[5].i = offer->service;
        a[6].l = jstr(env, "");
      }
    }
    unlock();
    if (offer != NULL) upcall(env, CB_INCOMING_CALL, a);
    break;
  }
  case EV_SEND_STATUS:
    /* n: status, reason; s: message id, message uuid, details */
    a[1].i = e->n[0];
    a[2].l = jstr(env, e->s[0]);
    a[3].l = jstr(env, e->s[1]);
    a[4].i = e->n[1];
    a[5].l = jstr(env, e->s[2]);
    upcall(env, CB_SEND_STATUS, a);
    break;
  case EV_INCOMING_TEXT:
    /* Positions as CoreBridge reads them: sender, sender name, body, message uuid, service,
     * group id (null for a 1:1 message), callback number, date. */
    a[1].l = jstr(env, e->s[0]);
    a[2].l = jstr(env, e->s[1]);
    a[3].l = jbytes(env, e->bytes, e->nbytes);
    a[4].l = jstr(env, e->s[2]);
    a[5].i = e->n[0];
    a[6].l = jstr(env, e->s[3]);
    a[7].l = jstr(env, e->s[4]);
    a[8].l = jstr(env, e->s[5]);
    upcall(env, CB_INCOMING_TEXT, a);
    break;
  case EV_MEDIA_STATS: {
    /* s[0]: call id; the report of the interval that ends now, while the call stays connected */
    jvalue stats[32];
    lock();
    call *c = find_call(e->s[0]);
    int interval = core.cfg.media_cfg.media_stats_interval;
    fire = core.started && c != NULL && c->phase == PH_CONNECTED && interval > 0;
    if (fire) {
      media_stats(env, c, interval, stats);
      queue_media_stats(c->id, e->due);
    }
    unlock();
    if (fire) upcall(env, CB_MEDIA_STATS, stats);
    break;
  }
  }
}

static void set_context_loader(JNIEnv *env) {
  if (class_loader == NULL || thread_class == NULL || thread_current == NULL || thread_set_loader == NULL) return;
  jobject t = (*env)->CallStaticObjectMethod(env, thread_class, thread_current);
  if (t != NULL) {
    (*env)->CallVoidMethod(env, t, thread_set_loader, class_loader);
    (*env)->DeleteLocalRef(env, t);
  }
  if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
}

/* The core's thread: attached to the JVM while the core runs, it fires the due events in order,
 * holding no lock during an upcall. It ends (and detaches) once the core is stopped and idle. */
static void *core_thread(void *arg) {
  (void) arg;
  JNIEnv *env = NULL;
  JavaVMAttachArgs attach = {JNI_VERSION_1_6, "tusdk-core", NULL};
  if (jvm == NULL || (*jvm)->AttachCurrentThreadAsDaemon(jvm, (void **) &env, &attach) != JNI_OK) {
    lock();
    core.worker = 0;
    unlock();
    return NULL;
  }
  set_context_loader(env);
  lock();
  for (;;) {
    if (core.queue == NULL) {
      if (!core.started) break;
      pthread_cond_wait(&cv, &mu);
      continue;
    }
    long long due = core.queue->due, now = now_ms();
    if (due > now) {
      struct timespec ts;
      ts.tv_sec = (time_t) (due / 1000);
      ts.tv_nsec = (long) (due % 1000) * 1000000L;
      pthread_cond_timedwait(&cv, &mu, &ts);
      continue;
    }
    event *e = core.queue;
    core.queue = e->next;
    unlock();
    if ((*env)->PushLocalFrame(env, 32) == 0) {
      run_event(env, e);
      (*env)->PopLocalFrame(env, NULL);
    }
    event_free(e);
    lock();
  }
  core.worker = 0;
  unlock();
  (*jvm)->DetachCurrentThread(jvm);
  return NULL;
}

/* ---------------------------------------------------------------- registration */

static int calls_allowed_on(int connection) {
  switch (connection) {
  case TU_CONNECTION_TYPE_NO_CONNECTION:
  case TU_CONNECTION_TYPE_GPRS:
    return 0;
  case TU_CONNECTION_TYPE_3G:
    return core.cdc_mode == TU_CDC_ALLOWED_ON_3G_OR_BETTER;
  case TU_CONNECTION_TYPE_LTE:
    return core.cdc_mode != TU_CDC_NOT_ALLOWED;
  default: /* Wi-Fi, unknown */
    return 1;
  }
}

/* The services of the registered user: lite or full, on-net when allowed, calls only where the
 * connection and the cellular data calling mode allow them; lock held. */
static int services_now(void) {
  if (!core.registered) return TU_SERVICE_NO_SERVICE;
  int calls = calls_allowed_on(core.connection), s;
  if (core.cfg.base_cfg.is_lite)
    s = TU_SERVICE_LITE_MESSAGING | (calls ? TU_SERVICE_LITE_CALL : 0);
  else
    s = TU_SERVICE_PSTN_MESSAGE | TU_SERVICE_GROUP_MESSAGING | (calls ? TU_SERVICE_PSTN_CALL : 0);
  if (core.cfg.base_cfg.allow_on_net) s |= TU_SERVICE_ON_NET_MESSAGE | (calls ? TU_SERVICE_ON_NET_CALL : 0);
  return s;
}

/* Reports the services again if they changed (or always, e.g. for a new DND mode); lock held. */
static void report_services(int always) {
  if (core.registered && (always || services_now() != core.services_reported))
    enqueue(event_new(EV_SERVICES, now_ms() + DELAY_SIGNALLING));
}

/* Starts a (new) registration; it completes once there is a connection; lock held. */
static void start_registration(void) {
  long long now = now_ms();
  core.gen++;
  core.registered = 0;
  enqueue(event_new(EV_REGISTRATION_STARTED, now + DELAY_REGISTRATION_STARTED));
  if (core.connection != TU_CONNECTION_TYPE_NO_CONNECTION) {
    core.ready_at = now + DELAY_REGISTERED;
    enqueue(event_new(EV_REGISTERED, core.ready_at));
  } else {
    core.ready_at = 0;
    core_log(4, "no connection: registration waits for a network");
  }
}

/* When a request can be served: now, or just after the registration in progress completes. */
static long long service_time(void) {
  long long now = now_ms();
  return (!core.registered && core.ready_at > now) ? core.ready_at + 1 : now;
}

static void end_all_calls(int reason);

static void apply_connection(int connection) {
  int old = core.connection;
  core.connection = connection;
  if (!core.started || connection == old) return;
  if (connection == TU_CONNECTION_TYPE_NO_CONNECTION) {
    core_log(2, "connection lost");
    core.gen++;
    core.registered = 0;
    core.ready_at = 0;
    end_all_calls(TU_CALL_TERMINATED_REASON_CONNECTION_LOST);
    enqueue(event_new(EV_SIGNALLING, now_ms() + DELAY_DISCONNECT));
  } else if (old == TU_CONNECTION_TYPE_NO_CONNECTION || (!core.registered && core.ready_at == 0)) {
    start_registration();
  } else {
    report_services(0);
  }
}

JNIEXPORT jint JNICALL JN(tu_1start)(JNIEnv *env, jclass cls, jlong p, jobject o, jint connection, jint dnd,
                                    jstring ssid, jstring bssid) {
  (void) cls; (void) o;
  if (!p) return kFailure;
  const tu_config *cfg = (const tu_config *) (intptr_t) p;
  char *wifi = tu_jstr_dup(env, ssid), *ap = tu_jstr_dup(env, bssid);
  lock();
  tu_config_copy(&core.cfg, cfg);
  core.configured = 1;
  if (cfg->cb != NULL) core.cb = cfg->cb;
  core.cdc_mode = cfg->base_cfg.cellular_data_calling_mode;
  core.dnd = dnd == TU_DND_ON ? TU_DND_ON : TU_DND_OFF;
  core.connection = connection;
  core.started = 1;
  int on_wifi = connection == TU_CONNECTION_TYPE_WIFI && !empty(wifi);
  core_log(4, "start: user %s, connection %d%s%s", cfg->user_cfg.user_name ? cfg->user_cfg.user_name : "", connection,
           on_wifi ? ", Wi-Fi " : "", on_wifi ? wifi : "");
  start_registration();
  unlock();
  free(wifi);
  free(ap);
  return kSuccess;
}

int tu_core_update_config(const tu_config *cfg) {
  lock();
  tu_config_copy(&core.cfg, cfg);
  core.configured = 1;
  if (cfg->cb != NULL) core.cb = cfg->cb;
  core.cdc_mode = cfg->base_cfg.cellular_data_calling_mode;
  report_services(0);
  unlock();
  return kSuccess;
}

static void free_call(call *c) {
  free(c->id);
  free(c->session);
  free(c->remote);
  free(c);
}

JNIEXPORT jint JNICALL JN(tu_1stop)(JNIEnv *env, jclass cls) {
  (void) env; (void) cls;
  lock();
  core.started = 0;
  core.registered = 0;
  core.ready_at = 0;
  core.gen++;
  drop_queue();
  while (core.calls != NULL) {
    call *c = core.calls;
    core.calls = c->next;
    free_call(c);
  }
  while (core.pushes != NULL) {
    push *q = core.pushes;
    core.pushes = q->next;
    free(q->session);
    free(q);
  }
  pthread_cond_signal(&cv);
  unlock();
  return kSuccess;
}

JNIEXPORT jint JNICALL JN(tu_1check_1signalling_1connection)(JNIEnv *env, jclass cls, jint timeout) {
  (void) env; (void) cls; (void) timeout;
  lock();
  int ret = core.started ? kSuccess : kFailure;
  if (core.started) {
    if (!core.registered && core.ready_at == 0 && core.connection != TU_CONNECTION_TYPE_NO_CONNECTION)
      start_registration();
    enqueue(event_new(EV_SIGNALLING, service_time() + DELAY_KEEP_ALIVE));
  }
  unlock();
  return ret;
}

JNIEXPORT jint JNICALL JN(tu_1connection_1type_1changed)(JNIEnv *env, jclass cls, jint connection, jstring mcc,
                                                        jstring mnc) {
  (void) env; (void) cls; (void) mcc; (void) mnc;
  lock();
  apply_connection(connection);
  int ret = core.started ? kSuccess : kFailure;
  unlock();
  return ret;
}

JNIEXPORT void JNICALL JN(tu_1set_1current_1connection_1type)(JNIEnv *env, jclass cls, jint connection) {
  (void) env; (void) cls;
  lock();
  apply_connection(connection);
  unlock();
}

JNIEXPORT void JNICALL JN(tu_1set_1current_1signal_1strength)(JNIEnv *env, jclass cls, jint type, jint strength,
                                                             jint quality) {
  (void) env; (void) cls;
  lock();
  core.signal_type = type;
  core.signal_strength = strength;
  core.signal_quality = quality;
  unlock();
}

JNIEXPORT jint JNICALL JN(tu_1set_1dnd_1mode)(JNIEnv *env, jclass cls, jint mode) {
  (void) env; (void) cls;
  if (mode != TU_DND_ON && mode != TU_DND_OFF) return kFailure;
  lock();
  int changed = core.dnd != mode;
  core.dnd = mode;
  if (changed) report_services(1);
  unlock();
  return kSuccess;
}

JNIEXPORT jint JNICALL JN(tu_1get_1dnd_1mode)(JNIEnv *env, jclass cls) {
  (void) env; (void) cls;
  lock();
  int dnd = core.dnd;
  unlock();
  return dnd;
}

JNIEXPORT void JNICALL JN(tu_1set_1cellular_1data_1calling_1mode)(JNIEnv *env, jclass cls, jint mode) {
  (void) env; (void) cls;
  lock();
  core.cdc_mode = mode;
  core.cfg.base_cfg.cellular_data_calling_mode = mode;
  report_services(0);
  unlock();
}

JNIEXPORT jint JNICALL JN(tu_1get_1available_1services)(JNIEnv *env, jclass cls) {
  (void) env; (void) cls;
  lock();
  int s = services_now();
  unlock();
  return s;
}

JNIEXPORT jint JNICALL JN(tu_1update_1preferred_1hotspots)(JNIEnv *env, jclass cls, jstring json) {
  (void) cls;
  char *s = tu_jstr_dup(env, json);
  lock();
  free(core.cfg.nw_cfg.preferred_hotspots);
  core.cfg.nw_cfg.preferred_hotspots = s;
  unlock();
  return kSuccess;
}

/* ---------------------------------------------------------------- calls */

static call *find_call(const char *id) {
  for (call *c = core.calls; id != NULL && c != NULL; c = c->next)
    if (strcmp(c->id, id) == 0) return c;
  return NULL;
}

/* Takes the call out and reports it disconnected with reason; lock held. */
static void end_call(call *c, int reason) {
  for (call **p = &core.calls; *p != NULL; p = &(*p)->next) {
    if (*p == c) {
      *p = c->next;
      break;
    }
  }
  event *e = event_new(EV_CALL_END, now_ms() + DELAY_DISCONNECT);
  if (e != NULL) {
    e->s[0] = c->id;
    e->s[1] = c->session;
    e->s[2] = c->remote;
    c->id = c->session = c->remote = NULL;
    e->n[0] = reason;
    e->n[1] = c->direction;
  }
  enqueue(e);
  free_call(c);
}

static int hangup_reason(const call *c) {
  return c->phase == PH_INCOMING && !c->answered ? TU_CALL_TERMINATED_REASON_DECLINED
                                                 : TU_CALL_TERMINATED_REASON_NORMAL_HANGUP;
}

static void end_all_calls(int reason) {
  while (core.calls != NULL) end_call(core.calls, reason);
}

JNIEXPORT jstring JNICALL JN(tu_1call_1make_1call)(JNIEnv *env, jclass cls, jstring callee, jstring subject,
                                                  jint service, jstring call_id, jint connection, jintArray error) {
  (void) cls; (void) subject;
  char *number = tu_jstr_dup(env, callee), *id = tu_jstr_dup(env, call_id);
  if (empty(id)) {
    free(id);
    id = new_uuid();
  }
  lock();
  int conn = connection >= TU_CONNECTION_TYPE_NO_CONNECTION && connection <= TU_CONNECTION_TYPE_LTE
      ? connection : core.connection;
  int code = kSuccess;
  if (!core.started || empty(number) || find_call(id) != NULL)
    code = kFailure;
  else if (core.cfg.base_cfg.device_has_cs_capabilities
           && listed_in_json(core.cfg.base_cfg.emergency_numbers, TU_EMERGENCY_NUMBERS_KEY, number))
    code = kEmergencyCallMustBePlacedOnCS;
  else if (conn == TU_CONNECTION_TYPE_NO_CONNECTION || (!core.registered && core.ready_at == 0))
    code = kFailureNoConnection;
  else if (!calls_allowed_on(conn))
    code = kNotAllowedOnCurrentConnectionType;
  call *c = code == kSuccess ? calloc(1, sizeof *c) : NULL;
  if (c != NULL) {
    c->id = tu_strdup(id);
    c->session = new_uuid();
    c->remote = tu_strdup(number);
    c->phase = PH_NEW;
    c->service = service;
    c->created_s = (long long) time(NULL);
    c->next = core.calls;
    core.calls = c;
    long long t = service_time();
    static const int steps[][2] = {{PH_CALLING, DELAY_CALLING}, {PH_RINGING, DELAY_RINGING},
                                   {PH_CONNECTED, DELAY_REMOTE_ANSWER}};
    for (int i = 0; i < 3; i++) {
      event *e = event_new(EV_CALL_ADVANCE, t + steps[i][1]);
      if (e != NULL) {
        e->s[0] = tu_strdup(id);
        e->n[0] = steps[i][0];
      }
      enqueue(e);
    }
    core_log(4, "call %s to %s", id, number);
  } else {
    if (code == kSuccess) code = kFailure;
    core_log(2, "call to %s not placed: error %d", number ? number : "", code);
  }
  unlock();
  put_int(env, error, code);
  jstring ret = jstr(env, id);
  free(number);
  free(id);
  return ret;
}

JNIEXPORT jint JNICALL JN(tu_1call_1answer_1call)(JNIEnv *env, jclass cls, jstring call_id) {
  (void) cls;
  char *id = tu_jstr_dup(env, call_id);
  lock();
  call *c = find_call(id);
  int ret = kFailure;
  if (c != NULL && c->phase == PH_INCOMING && !c->answered) {
    c->answered = 1;
    event *e = event_new(EV_CALL_ADVANCE, now_ms() + DELAY_LOCAL_ANSWER);
    if (e != NULL) {
      e->s[0] = tu_strdup(id);
      e->n[0] = PH_CONNECTED;
    }
    enqueue(e);
    ret = kSuccess;
  }
  unlock();
  free(id);
  return ret;
}

JNIEXPORT jint JNICALL JN(tu_1call_1reject_1call)(JNIEnv *env, jclass cls, jstring call_id, jint reason) {
  (void) cls; (void) reason;
  char *id = tu_jstr_dup(env, call_id);
  lock();
  call *c = find_call(id);
  int ret = kFailure;
  if (c != NULL && c->phase == PH_INCOMING && !c->answered) {
    end_call(c, TU_CALL_TERMINATED_REASON_DECLINED);
    ret = kSuccess;
  }
  unlock();
  free(id);
  return ret;
}

JNIEXPORT jint JNICALL JN(tu_1call_1hangup_1call)(JNIEnv *env, jclass cls, jstring call_id) {
  (void) cls;
  char *id = tu_jstr_dup(env, call_id);
  lock();
  call *c = find_call(id);
  if (c != NULL) end_call(c, hangup_reason(c));
  unlock();
  free(id);
  return c != NULL ? kSuccess : kFailure;
}

JNIEXPORT void JNICALL JN(tu_1call_1hangup_1all)(JNIEnv *env, jclass cls, jint exclude) {
  (void) env; (void) cls; (void) exclude;
  lock();
  while (core.calls != NULL) end_call(core.calls, hangup_reason(core.calls));
  unlock();
}

JNIEXPORT jint JNICALL JN(tu_1call_1get_1active_1call_1count)(JNIEnv *env, jclass cls, jintArray count) {
  (void) cls;
  int n = 0;
  lock();
  for (call *c = core.calls; c != NULL; c = c->next) n++;
  unlock();
  put_int(env, count, n);
  return kSuccess;
}

/* The connected call, else the most recent one. */
JNIEXPORT jstring JNICALL JN(tu_1call_1get_1active_1call_1uuid)(JNIEnv *env, jclass cls, jintArray error) {
  (void) cls;
  char *id = NULL;
  lock();
  call *found = core.calls;
  for (call *c = core.calls; c != NULL; c = c->next)
    if (c->phase == PH_CONNECTED) {
      found = c;
      break;
    }
  if (found != NULL) id = tu_strdup(found->id);
  unlock();
  put_int(env, error, id != NULL ? kSuccess : kFailure);
  jstring ret = jstr(env, id);
  free(id);
  return ret;
}

JNIEXPORT jint JNICALL JN(tu_1call_1toggle_1mute_1status_1for_1call)(JNIEnv *env, jclass cls, jstring call_id) {
  (void) cls;
  char *id = tu_jstr_dup(env, call_id);
  lock();
  call *c = find_call(id);
  if (c != NULL) c->muted = !c->muted;
  unlock();
  free(id);
  return c != NULL ? kSuccess : kFailure;
}

JNIEXPORT jint JNICALL JN(tu_1call_1get_1mute_1status_1for_1call)(JNIEnv *env, jclass cls, jstring call_id,
                                                                 jintArray status) {
  (void) cls;
  char *id = tu_jstr_dup(env, call_id);
  lock();
  call *c = find_call(id);
  int muted = c != NULL && c->muted;
  unlock();
  free(id);
  if (c == NULL) return kFailure;
  put_int(env, status, muted ? kMuteOn : kMuteOff);
  return kSuccess;
}

/* Tones go out on a connected call only: 0-9, *, #, A-D. */
JNIEXPORT jint JNICALL JN(tu_1call_1send_1dtmf)(JNIEnv *env, jclass cls, jstring call_id, jstring digits) {
  (void) cls;
  char *id = tu_jstr_dup(env, call_id), *tones = tu_jstr_dup(env, digits);
  int ok = !empty(tones);
  for (const char *p = tones; ok && *p; p++)
    ok = (*p >= '0' && *p <= '9') || *p == '*' || *p == '#' || (*p >= 'A' && *p <= 'D');
  lock();
  call *c = find_call(id);
  ok = ok && c != NULL && c->phase == PH_CONNECTED;
  if (ok) core_log(4, "call %s: DTMF %s (mode %d)", id, tones, core.cfg.base_cfg.dtmf_mode);
  unlock();
  free(id);
  free(tones);
  return ok ? kSuccess : kFailure;
}

/* The phone's own (circuit-switched) call: ringing ends the core's calls, and while it is
 * active incoming calls are refused. */
JNIEXPORT void JNICALL JN(tu_1cs_1call_1state_1changed)(JNIEnv *env, jclass cls, jint state) {
  (void) env; (void) cls;
  lock();
  int old = core.cs_state;
  core.cs_state = state;
  if (state == TU_CS_CALL_STATE_RINGING && old != state && core.calls != NULL) {
    core_log(4, "phone call ringing: ending the calls");
    end_all_calls(TU_CALL_TERMINATED_REASON_CS_ACTIVITY);
  }
  unlock();
}

/* An incoming call push: the call is offered once registered; pending pushes expire with the ring time. */
static void queue_push(const char *session, long long received) {
  long long now = now_ms();
  if (now - received > RING_TIMEOUT) {
    core_log(4, "call %s expired", session);
    return;
  }
  if (!core.registered) {
    for (push *p = core.pushes; p != NULL; p = p->next)
      if (strcmp(p->session, session) == 0) return;
    push *p = calloc(1, sizeof *p);
    if (p == NULL) return;
    p->session = tu_strdup(session);
    p->received = received;
    p->next = core.pushes;
    core.pushes = p;
    return;
  }
  event *e = event_new(EV_PUSH, now + DELAY_PUSH);
  if (e != NULL) e->s[0] = tu_strdup(session);
  enqueue(e);
}

JNIEXPORT jint JNICALL JN(tu_1push_1process_1incoming_1call_1pn)(JNIEnv *env, jclass cls, jstring session_id) {
  (void) cls;
  char *session = tu_jstr_dup(env, session_id);
  if (empty(session)) {
    free(session);
    return kFailure;
  }
  lock();
  int registered = core.registered;
  queue_push(session, now_ms());
  unlock();
  free(session);
  return registered ? kSuccess : kPending;
}

/* ---------------------------------------------------------------- messages */

/* Accepts a message to send; returns its id (NULL with the error set when it can't go).
 * The store status follows under that id; a text to the user's own number is delivered back. */
static char *send_message(JNIEnv *env, const char *region, const char *number, const char *message_id,
                          int service, jbyteArray body, int *error) {
  char *id = NULL;
  long long t = 0;
  int own = 0;
  *error = kSuccess;
  lock();
  if (!core.started || (empty(region) && empty(number)))
    *error = kFailure;
  else if (core.connection == TU_CONNECTION_TYPE_NO_CONNECTION || (!core.registered && core.ready_at == 0))
    *error = kFailureNoConnection;
  if (*error == kSuccess) {
    id = empty(message_id) ? new_uuid() : tu_strdup(message_id);
    t = service_time();
    event *e = event_new(EV_SEND_STATUS, t + DELAY_STORED);
    if (e != NULL) {
      e->n[0] = kStoreSuccess;
      e->n[1] = TU_MSG_STORE_OK;
      e->s[0] = tu_strdup(id);
      e->s[1] = new_uuid();
      e->s[2] = tu_strdup("");
    }
    enqueue(e);
    own = body != NULL && (same_number(number, core.cfg.user_cfg.user_name)
                           || same_number(region, core.cfg.user_cfg.user_name));
    core_log(4, "message %s to %s", id, empty(number) ? region : number);
  }
  unlock();
  if (own) {
    event *e = event_new(EV_INCOMING_TEXT, t + DELAY_DELIVERED);
    if (e != NULL) {
      e->nbytes = (*env)->GetArrayLength(env, body);
      e->bytes = malloc((size_t) e->nbytes + 1);
      if (e->bytes != NULL) (*env)->GetByteArrayRegion(env, body, 0, e->nbytes, e->bytes);
      else e->nbytes = 0;
      char date[32];
      iso_now(date, sizeof date);
      lock();
      const char *me = core.cfg.user_cfg.user_name;
      e->s[0] = tu_strdup(me);
      e->s[1] = tu_strdup(empty(core.cfg.user_cfg.display_name) ? me : core.cfg.user_cfg.display_name);
      e->s[2] = new_uuid();
      e->s[3] = NULL; /* a 1:1 message */
      e->s[4] = tu_strdup(me);
      e->s[5] = tu_strdup(date);
      e->n[0] = service;
      e->gen = core.gen;
      if (core.started) enqueue(e);
      else event_free(e);
      unlock();
    }
  }
  return id;
}

JNIEXPORT jstring JNICALL JN(tu_1message_1send_1text)(JNIEnv *env, jclass cls, jstring receiver, jstring text,
                                                     jbyteArray body, jstring conversation_id, jint encoding,
                                                     jint service, jstring message_id, jintArray error) {
  (void) cls; (void) conversation_id; (void) encoding;
  char *region = tu_jstr_dup(env, receiver), *number = tu_jstr_dup(env, text), *mid = tu_jstr_dup(env, message_id);
  int code;
  char *id = send_message(env, region, number, mid, service, body, &code);
  put_int(env, error, code);
  jstring ret = jstr(env, id);
  free(region);
  free(number);
  free(mid);
  free(id);
  return ret;
}

JNIEXPORT jstring JNICALL JN(tu_1message_1send_1image)(JNIEnv *env, jclass cls, jstring receiver, jstring text,
                                                      jstring img_url, jint capabilities, jint service,
                                                      jstring message_id, jstring url, jstring thumbnail,
                                                      jintArray error) {
  (void) cls; (void) img_url; (void) capabilities; (void) thumbnail;
  char *region = tu_jstr_dup(env, receiver), *number = tu_jstr_dup(env, text), *mid = tu_jstr_dup(env, message_id);
  char *source = tu_jstr_dup(env, url), *id = NULL;
  int code = kFailure;
  if (!empty(source)) id = send_message(env, region, number, mid, service, NULL, &code);
  put_int(env, error, code);
  jstring ret = jstr(env, id);
  free(region);
  free(number);
  free(mid);
  free(source);
  free(id);
  return ret;
}

JNIEXPORT jint JNICALL JN(tu_1message_1send_1typing_1indication)(JNIEnv *env, jclass cls, jstring receiver,
                                                                jint typing, jint flags) {
  (void) env; (void) cls; (void) receiver; (void) typing; (void) flags;
  lock();
  int ret = core.registered ? kSuccess : kFailureNoConnection;
  unlock();
  return ret;
}

/* ---------------------------------------------------------------- SMS segments */

/* Septets of one character in the GSM 7-bit alphabet (2 for the extension table), 0 if absent. */
static int gsm7_septets(unsigned c, int spanish) {
  static const unsigned short basic[] = {
    0x40, 0xA3, 0x24, 0xA5, 0xE8, 0xE9, 0xF9, 0xEC, 0xF2, 0xC7, 0x0A, 0xD8, 0xF8, 0x0D, 0xC5, 0xE5,
    0x394, 0x5F, 0x3A6, 0x393, 0x39B, 0x3A9, 0x3A0, 0x3A8, 0x3A3, 0x398, 0x39E, 0xC6, 0xE6, 0xDF, 0xC9,
    0xA4, 0xA1, 0xC4, 0xD6, 0xD1, 0xDC, 0xA7, 0xBF, 0xE4, 0xF6, 0xF1, 0xFC, 0xE0};
  static const unsigned short spanish_shift[] = {0xE7, 0xC1, 0xCD, 0xD3, 0xDA, 0xE1, 0xED, 0xF3, 0xFA};
  if (c == 0x0C || c == 0x20AC || (c < 0x80 && strchr("^{}\\[]~|", (int) c) != NULL && c != 0)) return 2;
  if (c >= 0x20 && c < 0x7F && c != 0x60) return 1;
  for (size_t i = 0; i < sizeof basic / sizeof basic[0]; i++)
    if (basic[i] == c) return 1;
  if (spanish)
    for (size_t i = 0; i < sizeof spanish_shift / sizeof spanish_shift[0]; i++)
      if (spanish_shift[i] == c) return 2;
  return 0;
}

/* Units (septets, octets or UTF-16 units) the text takes in an encoding, -1 if it can't hold it. */
static int sms_units(int encoding, const uint16_t *u, int n) {
  int units = 0;
  for (int i = 0; i < n; i++) {
    unsigned c = u[i];
    int w;
    if (encoding == TU_ENC_UCS2) {
      w = 1;
    } else if (c >= 0xD800 && c <= 0xDFFF) {
      return -1;
    } else if (encoding == TU_ENC_GSM7 || encoding == TU_ENC_GSM7ES) {
      w = gsm7_septets(c, encoding == TU_ENC_GSM7ES);
    } else if (encoding == TU_ENC_LATIN1) {
      w = c <= 0xFF ? 1 : 0;
    } else { /* ASCII, HP Roman-8 (its ASCII half) */
      w = c < 0x80 ? 1 : 0;
    }
    if (w == 0) return -1;
    units += w;
  }
  return units;
}

static void sms_limits(int encoding, int *single, int *part) {
  if (encoding == TU_ENC_UCS2) *single = 70, *part = 67;
  else if (encoding == TU_ENC_LATIN1 || encoding == TU_ENC_HP_ROMAN8) *single = 140, *part = 134;
  else *single = 160, *part = 153;
}

/* Segments, characters left in the last one, the encoding chosen (the preferred one if it takes
 * no more segments than the best) and whether the segments need concatenation headers. */
JNIEXPORT void JNICALL JN(tu_1sms_1get_1info)(JNIEnv *env, jclass cls, jbyteArray text, jintArray parts_out,
                                             jintArray left_out, jintArray encoding_out, jintArray ieis_out) {
  (void) cls;
  int bytes = text ? (*env)->GetArrayLength(env, text) : 0, n = bytes / 2;
  uint16_t *u = malloc(sizeof(uint16_t) * (size_t) (n + 1));
  if (u == NULL) return;
  if (n > 0) (*env)->GetByteArrayRegion(env, text, 0, n * 2, (jbyte *) u);
  lock();
  int supported = core.sms_encoders ? core.sms_encoders : TU_ENC_GSM7 | TU_ENC_UCS2, preferred = core.sms_encoder;
  unlock();
  const int order[] = {preferred, TU_ENC_GSM7, TU_ENC_GSM7ES, TU_ENC_ASCII, TU_ENC_LATIN1, TU_ENC_HP_ROMAN8, TU_ENC_UCS2};
  int best = 0, best_parts = 0, best_left = 0;
  for (size_t i = 0; i < sizeof order / sizeof order[0]; i++) {
    int enc = order[i];
    if (enc == 0 || !(supported & enc)) continue;
    int units = sms_units(enc, u, n), single, part, parts, left;
    if (units < 0) continue;
    sms_limits(enc, &single, &part);
    if (units <= single) parts = 1, left = single - units;
    else parts = (units + part - 1) / part, left = parts * part - units;
    if (best == 0 || parts < best_parts) best = enc, best_parts = parts, best_left = left;
  }
  if (best == 0) { /* nothing supported holds the text: UCS-2 holds everything */
    int single, part, units = n;
    best = TU_ENC_UCS2;
    sms_limits(best, &single, &part);
    best_parts = units <= single ? 1 : (units + part - 1) / part;
    best_left = best_parts == 1 ? single - units : best_parts * part - units;
  }
  free(u);
  put_int(env, parts_out, best_parts);
  put_int(env, left_out, best_left);
  put_int(env, encoding_out, best);
  put_int(env, ieis_out, best_parts > 1 ? 1 : 0);
}

/* The encoder of a charset name (case, dashes and underscores ignored), -1 if unknown. */
JNIEXPORT void JNICALL JN(tu_1sms_1get_1supported_1encoder_1mapping)(JNIEnv *env, jclass cls, jstring name,
                                                                    jintArray mapped) {
  (void) cls;
  static const struct { const char *name; int encoder; } names[] = {
    {"GSM7", TU_ENC_GSM7}, {"GSM", TU_ENC_GSM7}, {"GSM7BIT", TU_ENC_GSM7}, {"GSM0338", TU_ENC_GSM7},
    {"GSM7ES", TU_ENC_GSM7ES}, {"GSMES", TU_ENC_GSM7ES}, {"GSM7SPANISH", TU_ENC_GSM7ES},
    {"ASCII", TU_ENC_ASCII}, {"USASCII", TU_ENC_ASCII}, {"LATIN1", TU_ENC_LATIN1}, {"ISO88591", TU_ENC_LATIN1},
    {"UCS2", TU_ENC_UCS2}, {"UTF16", TU_ENC_UCS2}, {"UTF16BE", TU_ENC_UCS2},
    {"HPROMAN8", TU_ENC_HP_ROMAN8}, {"ROMAN8", TU_ENC_HP_ROMAN8}};
  char *s = tu_jstr_dup(env, name), key[32];
  size_t k = 0;
  for (const char *p = s; p != NULL && *p && k + 1 < sizeof key; p++)
    if ((*p >= '0' && *p <= '9') || (*p >= 'a' && *p <= 'z') || (*p >= 'A' && *p <= 'Z'))
      key[k++] = (char) (*p >= 'a' && *p <= 'z' ? *p - 'a' + 'A' : *p);
  key[k] = '\0';
  free(s);
  int encoder = -1;
  for (size_t i = 0; i < sizeof names / sizeof names[0] && encoder < 0; i++)
    if (strcmp(names[i].name, key) == 0) encoder = names[i].encoder;
  put_int(env, mapped, encoder);
}

JNIEXPORT void JNICALL JN(tu_1sms_1set_1supported_1encoders)(JNIEnv *env, jclass cls, jint encoders, jint current) {
  (void) env; (void) cls;
  lock();
  core.sms_encoders = encoders;
  core.sms_encoder = current & encoders ? current : 0;
  unlock();
}

/* ---------------------------------------------------------------- utilities */

/* FNV-1a (64 bit) of the number's digits, non-negative. */
JNIEXPORT jlong JNICALL JN(tu_1utils_1get_1msisdn_1hash)(JNIEnv *env, jclass cls, jstring msisdn) {
  (void) cls;
  char *s = tu_jstr_dup(env, msisdn), digits[64];
  digits_of(s, digits, sizeof digits);
  uint64_t h = fnv1a(FNV_OFFSET, digits[0] ? digits : s);
  free(s);
  return (jlong) (h & 0x7fffffffffffffffULL);
}

/* "<8 hex digits of the three ids' hash>-<random uuid>", written into the caller's buffer. */
JNIEXPORT jint JNICALL JN(tu_1utils_1get_1correlation_1id)(JNIEnv *env, jclass cls, jstring remote_id,
                                                          jstring local_id, jstring remote_uuid, jbyteArray out) {
  (void) cls;
  char *a = tu_jstr_dup(env, remote_id), *b = tu_jstr_dup(env, local_id), *c = tu_jstr_dup(env, remote_uuid);
  uint64_t h = fnv1a(fnv1a(fnv1a(FNV_OFFSET, a), "\n"), b);
  h = fnv1a(fnv1a(h, "\n"), c);
  char *uuid = new_uuid(), id[TU_MAX_COMM_CORRELATION_ID_LEN + 1];
  int len = snprintf(id, sizeof id, "%08x-%s", (unsigned) (h ^ (h >> 32)), uuid ? uuid : "");
  int room = out ? (*env)->GetArrayLength(env, out) : 0;
  if (len > room) len = room;
  if (len > 0) (*env)->SetByteArrayRegion(env, out, 0, len, (const jbyte *) id);
  free(a);
  free(b);
  free(c);
  free(uuid);
  return len;
}

JNIEXPORT void JNICALL JN(tu_1write_1to_1log)(JNIEnv *env, jclass cls, jstring text) {
  (void) cls;
  char *s = tu_jstr_dup(env, text);
  lock();
  if (s != NULL) core_log(4, "%s", s);
  unlock();
  free(s);
}

/* ---------------------------------------------------------------- audio and media */

JNIEXPORT jint JNICALL JN(tu_1audio_1interrupt)(JNIEnv *env, jclass cls, jint interrupted) {
  (void) env; (void) cls;
  lock();
  core.audio_interrupted = interrupted != 0;
  unlock();
  return kSuccess;
}

static jint set_level(int *level, int value) {
  if (value < 0 || value > 10) return kFailure;
  lock();
  *level = value;
  unlock();
  return kSuccess;
}

JNIEXPORT jint JNICALL JN(tu_1call_1increase_1volume)(JNIEnv *env, jclass cls) {
  (void) env; (void) cls;
  return set_level(&core.output_level, core.output_level + 1);
}

JNIEXPORT jint JNICALL JN(tu_1call_1decrease_1volume)(JNIEnv *env, jclass cls) {
  (void) env; (void) cls;
  return set_level(&core.output_level, core.output_level - 1);
}

/* The codec of the core's calls (at the configured bit rate): sample rate and packet-loss
 * robustness (Bpl of the E-model). */
static const struct { const char *name; int rate; float loss_robustness; } codec = {"opus", 48000, 20};

/* The next media statistics of a connected call, one interval after due (none with interval 0); lock held. */
static void queue_media_stats(const char *id, long long due) {
  int interval = core.cfg.media_cfg.media_stats_interval;
  event *e = interval > 0 ? event_new(EV_MEDIA_STATS, due + interval) : NULL;
  if (e != NULL) e->s[0] = tu_strdup(id);
  enqueue(e);
}

/*
 * The media statistics of call c for the interval that ends now: the codec carries its packets
 * of ptime ms (none sent while muted); they cross the connection in use with
 * its round trip, jitter and loss (jitter and losses drawn per interval from the call id and the
 * interval); the MOS follows from the E-model (ITU-T G.107) for the mouth-to-ear delay and the
 * loss with that codec. HD needs a wideband codec, and is on while the MOS reaches min_hd_mos.
 * Positions as CoreBridge reads them (a[0] is left for the callback object); lock held.
 */
static void media_stats(JNIEnv *env, call *c, int interval, jvalue *a) {
  /* round trip and jitter (ms), and losses per 10000 packets, by connection type */
  static const struct { float rtt, jitter; int loss; } net[] = {
    {0, 0, 10000}, {120, 20, 100}, {40, 5, 20}, {600, 90, 500}, {180, 30, 150}, {70, 12, 50}};
  int type = core.connection >= 0 && core.connection <= TU_CONNECTION_TYPE_LTE ? core.connection
                                                                                : TU_CONNECTION_TYPE_UNKNOWN;
  int ptime = core.cfg.media_cfg.rtp_ptime > 0 ? core.cfg.media_cfg.rtp_ptime : 20;
  long long elapsed = now_ms() - c->connected_ms;
  uint64_t draw = fnv1a(FNV_OFFSET ^ (uint64_t) (elapsed / interval), c->id);
  int packets = interval / ptime;
  int lost = (int) ((packets * net[type].loss + (int) (draw % 10000)) / 10000);
  c->lost += lost;
  c->received += packets - lost;
  if (!c->muted) c->sent += packets;
  float jitter = net[type].jitter * (0.5f + (float) ((draw >> 16) % 100) / 100.0f);
  float loss = c->received + c->lost > 0 ? (float) c->lost / (float) (c->received + c->lost) : 0;
  float delay = net[type].rtt / 2 + 2 * jitter + ptime;
  float r = 93.2f - 0.024f * delay - (delay > 177.3f ? 0.11f * (delay - 177.3f) : 0)
      - 95 * (100 * loss) / (100 * loss + codec.loss_robustness);
  float mos = r <= 0 ? 1 : r >= 100 ? 4.5f : 1 + 0.035f * r + 7e-6f * r * (r - 60) * (100 - r);
  int bitrate = core.cfg.media_cfg.opus_maxaveragebitrate;
  int hd = codec.rate >= 16000;
  a[1].l = jstr(env, c->id);
  a[2].l = jstr(env, c->remote);
  a[3].i = (int) (elapsed / 1000);                 /* media duration, s */
  a[4].i = (int) (elapsed / 5000);                 /* RTCP reports, one per 5 s */
  a[5].f = mos;
  a[6].f = loss;
  a[7].f = net[type].rtt;
  a[8].f = jitter;
  a[9].f = (float) c->received * bitrate * ptime / 8000;  /* bytes received */
  a[10].f = jitter;
  a[11].f = (float) c->lost;
  a[12].l = jstr(env, codec.name);
  a[13].i = bitrate * ptime / 8000;                /* payload bytes per packet */
  a[14].i = codec.rate;
  a[15].l = jstr(env, "UDP");
  a[16].l = jstr(env, core.cfg.nw_cfg.outbound_proxy_address);
  a[17].l = NULL;
  a[18].i = c->received;
  a[19].i = c->sent;
  a[20].i = type;
  a[21].i = c->muted;
  a[22].f = (float) core.output_level;
  a[23].f = (float) core.input_level;
  a[24].f = delay;
  a[25].f = net[type].rtt / 2 + 4 * jitter + ptime; /* highest delay */
  a[26].i = (int) ((long long) time(NULL) - c->created_s);
  a[27].i = core.audio_interrupted;
  a[28].i = hd;
  a[29].i = hd && mos >= core.cfg.media_cfg.min_hd_mos;
  a[30].i = core.signal_strength;
  a[31].f = r / 100;
}

/* ---------------------------------------------------------------- what the core has no part of */

JNIEXPORT jint JNICALL JN(tu_1cli_1init)(JNIEnv *env, jclass cls) {
  (void) env; (void) cls;
  return kFailure;
}

JNIEXPORT void JNICALL JN(tu_1cli_1dispose)(JNIEnv *env, jclass cls) {
  (void) env; (void) cls;
}

/* ---------------------------------------------------------------- TuCallback (SWIG director) */

JNIEXPORT jlong JNICALL JN(new_1TuCallback)(JNIEnv *env, jclass cls) {
  (void) env; (void) cls;
  return (jlong) (intptr_t) calloc(1, sizeof(tu_director));
}

static void drop_reference(JNIEnv *env, jobject ref, int weak) {
  if (ref == NULL) return;
  if (weak) (*env)->DeleteWeakGlobalRef(env, ref);
  else (*env)->DeleteGlobalRef(env, ref);
}

JNIEXPORT void JNICALL JN(delete_1TuCallback)(JNIEnv *env, jclass cls, jlong p) {
  (void) cls;
  tu_director *d = (tu_director *) (intptr_t) p;
  if (d == NULL) return;
  lock();
  if (core.cb == d) core.cb = NULL;
  jobject ref = d->self;
  int weak = d->weak;
  d->self = NULL;
  unlock();
  drop_reference(env, ref, weak);
  free(d);
}

static void set_reference(JNIEnv *env, tu_director *d, jobject obj, int weak, int find_overrides) {
  jobject ref = weak ? (*env)->NewWeakGlobalRef(env, obj) : (*env)->NewGlobalRef(env, obj);
  unsigned overrides = 0;
  if (find_overrides) {
    jclass c = (*env)->GetObjectClass(env, obj);
    for (int i = 0; i < CB_COUNT; i++) {
      if (base_methods[i] == NULL) continue;
      jmethodID m = (*env)->GetMethodID(env, c, callbacks[i].name, callbacks[i].sig);
      if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
      if (m != NULL && m != base_methods[i]) overrides |= 1u << i;
    }
    (*env)->DeleteLocalRef(env, c);
  }
  lock();
  jobject old = d->self;
  int old_weak = d->weak;
  d->self = ref;
  d->weak = weak;
  if (find_overrides) d->overrides = overrides;
  unlock();
  drop_reference(env, old, old_weak);
}

JNIEXPORT void JNICALL JN(TuCallback_1director_1connect)(JNIEnv *env, jclass cls, jobject obj, jlong p,
                                                        jboolean mem_own, jboolean weak_global) {
  (void) cls; (void) mem_own;
  if (p && obj) set_reference(env, (tu_director *) (intptr_t) p, obj, weak_global, 1);
}

/* Java taking ownership holds the object weakly, releasing it holds it strongly (as SWIG does). */
JNIEXPORT void JNICALL JN(TuCallback_1change_1ownership)(JNIEnv *env, jclass cls, jobject obj, jlong p,
                                                        jboolean take) {
  (void) cls;
  if (p && obj) set_reference(env, (tu_director *) (intptr_t) p, obj, take, 0);
}

/*
 * The base TuCallback does nothing with an event: the plain form (virtual dispatch, reached only
 * for a TuCallback that overrides nothing) and the explicit base form are both empty. Their
 * further arguments are not read.
 */
#define TU_BASE_CALLBACK(jname) \
  JNIEXPORT void JNICALL JN(TuCallback_1##jname)(JNIEnv *env, jclass cls) { (void) env; (void) cls; } \
  JNIEXPORT void JNICALL JN(TuCallback_1##jname##SwigExplicitTuCallback)(JNIEnv *env, jclass cls) { \
    (void) env; (void) cls; }

TU_BASE_CALLBACK(on_1registration_1changed)
TU_BASE_CALLBACK(on_1call_1state_1changed)
TU_BASE_CALLBACK(on_1call_1media_1statistics)
TU_BASE_CALLBACK(on_1pre_1call_1quality)
TU_BASE_CALLBACK(on_1pre_1incoming_1call)
TU_BASE_CALLBACK(on_1incoming_1call)
TU_BASE_CALLBACK(on_1contact_1presence)
TU_BASE_CALLBACK(on_1incoming_1text_1message)
TU_BASE_CALLBACK(on_1incoming_1image_1message)
TU_BASE_CALLBACK(on_1incoming_1location_1message)
TU_BASE_CALLBACK(on_1incoming_1contact_1message)
TU_BASE_CALLBACK(on_1incoming_1audio_1message)
TU_BASE_CALLBACK(on_1incoming_1video_1message)
TU_BASE_CALLBACK(on_1incoming_1deep_1link_1message)
TU_BASE_CALLBACK(on_1incoming_1typing_1message)
TU_BASE_CALLBACK(on_1send_1message_1status)
TU_BASE_CALLBACK(on_1log_1msg)
TU_BASE_CALLBACK(on_1sdk_1info)
TU_BASE_CALLBACK(on_1signalling_1connection_1status)
TU_BASE_CALLBACK(on_1audio_1dev)
TU_BASE_CALLBACK(on_1group_1status_1updated)
TU_BASE_CALLBACK(on_1group_1participant_1status_1updated)
TU_BASE_CALLBACK(on_1group_1status_1unparsed)
TU_BASE_CALLBACK(on_1cli_1event)
TU_BASE_CALLBACK(on_1nine_1digits_1migration_1logout)
