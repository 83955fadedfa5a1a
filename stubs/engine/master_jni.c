/*
 * STAND-IN for the native scoring engine library `libmaster_jni` (the prebuilt engine behind
 * com.telrivia.x.engine, which is not rebuilt here). It implements the same JNI natives in plain
 * C so that Launcher, UraniumClient, Engine and Engine.Inlet run on a JVM, e.g. under Robolectric.
 *
 * What it does:
 * - Launcher.setup(config, subscriber): config is a JSON object, or a path / file:// URL of one
 *   (a relative path is taken from the directory given to setCacheDir). Reports progress 0, 50,
 *   100 and then success(Summary) with each Summary field read from the same-named top-level key.
 *   hop, chunk (samples), threshold1 (onset RMS level), threshold2 (onset RMS rise ratio) and
 *   threshold3 (pitch presence fraction) also configure the engine; absent keys report the values
 *   in use. An unreadable or non-object config gives error(message) instead.
 * - UraniumClient(path): reads the score file below (a local path, a file:// URL, or an
 *   http://host[:port]/path URL fetched into memory with a plain HTTP/1.0 GET: no TLS, no
 *   redirects, only a 200 answer is read, e.g. from the backend stand-in on loopback). If it is
 *   missing or malformed the reason goes to stderr, the getters return null and obtainEngine()
 *   throws IllegalStateException.
 * - Engine: audio is 16-bit mono PCM at 16000 Hz. Every hop the RMS level is measured; a rise over
 *   threshold1 (and by threshold2 over the previous hop) is an onset. One chunk later the chunk is
 *   Hann-windowed and the share of its energy at each MIDI pitch's fundamental is measured
 *   (Goertzel); a pitch is present when that share reaches threshold3 and beats both semitone
 *   neighbours, and the strongest pitch is the dominant one (a change of dominant pitch inside a
 *   sounding note also counts as an onset). Modes 1-3 follow the meta JSON `notes` in onset order
 *   within the Route (hand filter, note-id range; 0,0 = whole score): present notes among the next
 *   6 unmatched ones are matched (chords at one onset together), a dominant pitch within two
 *   semitones of the next note is a wrong-pitch match, anything else is excrescent. Each judged
 *   note goes to Callback.onNotesOut (in mode 1, reading, the excrescent ones wait for the next
 *   matched note and go out with it, before it). landing() sends Callback.onGraded with a ScoreCard (0..100),
 *   runs of missed/wrong notes as NonproficiencyRange(from id, to id), all judged notes and the
 *   missed notes as "measure-id" strings. Mode 4 (slot mode): slotTo(slot, pitches) arms a set of
 *   pitches; once each has been present at an onset, onNotesOut gets one JudgedNote per pitch (and
 *   again each time the whole set sounds at a later onset, until slotTo arms another set).
 *   JudgedNote: index = svg id of the score note (slot mode: position in the slot), spid = note id
 *   (-1 when none), onset/offset in seconds since flight(), rhythm 0 on time / 1 early / 2 late,
 *   tempo = played tempo in BPM.
 *
 * Score file format (UTF-8 text): the first line is exactly `USCORE 1`; then four sections, each
 * opened by a header line `@@ <name>` and running up to the next header line or the end of file
 * (the line break that ends a body is not part of it):
 *   @@ svg-landscape   the landscape score SVG text
 *   @@ svg-portrait    the portrait score SVG text
 *   @@ midi-hex        the MIDI file bytes as hex digits (white space ignored)
 *   @@ meta-json       the meta JSON (ScoreBean model: tempo, notes[{id,svg,pitch,onset,duration,
 *                      hand,measure,...}], ...); onset and duration in seconds
 */
#define _GNU_SOURCE
#include <jni.h>
#include <math.h>
#include <netdb.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

#define SR 16000
#define MAXCHUNK 4096
#define WINDOW 6
#define PKG "com/telrivia/x/engine/"

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char cache_dir[1024];
static int cfg_hop = 512, cfg_chunk = 1024;
static double cfg_thr1 = 300, cfg_thr2 = 2, cfg_thr3 = 0.1;

/* ---- minimal JSON scanner ---- */
static const char *ws(const char *p) {
  while (p && (*p == ' ' || *p == '\t' || *p == '\n' || *p == '\r')) p++;
  return p;
}

static const char *skip(const char *p) { /* returns the end of the value at p, NULL if malformed */
  char *end;
  p = ws(p);
  if (!p || !*p) return NULL;
  if (*p == '"') {
    for (p++; *p && *p != '"'; p++)
      if (*p == '\\' && !*++p) return NULL;
    return *p ? p + 1 : NULL;
  }
  if (*p == '{' || *p == '[') {
    char close = *p == '{' ? '}' : ']';
    p = ws(p + 1);
    if (*p == close) return p + 1;
    for (;;) {
      if (close == '}') {
        if (*p != '"' || !(p = ws(skip(p))) || *p != ':') return NULL;
        p++;
      }
      if (!(p = ws(skip(p)))) return NULL;
      if (*p != ',') return *p == close ? p + 1 : NULL;
      p = ws(p + 1);
    }
  }
  if (!strncmp(p, "true", 4) || !strncmp(p, "null", 4)) return p + 4;
  if (!strncmp(p, "false", 5)) return p + 5;
  strtod(p, &end);
  return end > p ? end : NULL;
}

static const char *jkey(const char *obj, const char *name) { /* value of key `name` in object */
  const char *p = ws(obj), *v;
  size_t n = strlen(name);
  if (!p || *p != '{') return NULL;
  for (p = ws(p + 1); p && *p == '"'; p = ws(p + 1)) {
    if (!(v = skip(p))) return NULL;
    int match = (size_t)(v - p - 2) == n && !memcmp(p + 1, name, n);
    if (*(v = ws(v)) != ':') return NULL;
    v = ws(v + 1);
    if (match) return v;
    if (!(p = ws(skip(v))) || *p != ',') return NULL;
  }
  return NULL;
}

static double jnum(const char *obj, const char *name, double def) {
  const char *v = jkey(obj, name);
  char *end;
  double d = v ? strtod(v, &end) : 0;
  return v && end > v ? d : def;
}

static int is_object(const char *s) {
  const char *e = skip(s);
  return *ws(s) == '{' && e && !*ws(e);
}

/* ---- data ---- */
typedef struct { int id, svg, pitch, hand, measure; double onset; } Note;
typedef struct { char *land, *port, *meta; unsigned char *midi; int nmidi, nnotes, tempo; Note *notes; } Raw;
typedef struct { int index, spid, pitch, rhythm, tempo, slot, correct, extra; double onset, offset, s; } Rec;
typedef struct { short buf[MAXCHUNK]; int fill; } Inlet;
typedef struct {
  Raw *raw;
  jobject cb;
  int mode, hand, from, to, flying, hop, chunk;
  int *route, nr, base;
  unsigned char *matched; /* 0 missed, 1 correct, 2 wrong pitch */
  Rec *rec;
  int nrec, caprec, group, *out, nout, capout, held;
  int slot, slot_n, armed, slot_total, *slot_p, *slot_rec;
  float win[MAXCHUNK], xw[MAXCHUNK];
  double energy, onset_t, prev_rms, chg_t, first_s, first_t, prev_s, prev_t;
  long hops;
  int in_note, wait, age, cur, chg, nm, hesit, last_tempo;
} Eng;

static char *http_get(const char *url) { /* url after "http://": the body of a 200 answer, NUL-ended */
  const char *path = strchr(url, '/'), *body;
  char host[256], port[8] = "80", *colon, *buf = NULL;
  size_t n = path ? (size_t)(path - url) : strlen(url), len = 0;
  struct addrinfo hints = {0}, *ai = NULL;
  int fd = -1;
  ssize_t got = 0;
  if (n >= sizeof host) return NULL;
  memcpy(host, url, n), host[n] = 0;
  if ((colon = strchr(host, ':'))) snprintf(port, sizeof port, "%s", colon + 1), *colon = 0;
  hints.ai_family = AF_UNSPEC, hints.ai_socktype = SOCK_STREAM;
  if (!getaddrinfo(host, port, &hints, &ai) && (fd = socket(ai->ai_family, SOCK_STREAM, 0)) >= 0 &&
      !connect(fd, ai->ai_addr, ai->ai_addrlen) &&
      dprintf(fd, "GET %s HTTP/1.0\r\nHost: %.*s\r\nConnection: close\r\n\r\n", path ? path : "/", (int)n, url) > 0)
    do {
      char *more = realloc(buf, len + 65537);
      if (!more) { got = -1; break; }
      buf = more, len += got;
    } while ((got = read(fd, buf + len, 65536)) > 0);
  if (ai) freeaddrinfo(ai);
  if (fd >= 0) close(fd);
  if (buf) buf[len] = 0;
  if (got < 0 || !buf || strncmp(buf, "HTTP/1.", 7) || atoi(buf + 8) != 200 || !(body = strstr(buf, "\r\n\r\n"))) {
    free(buf);
    return NULL;
  }
  memmove(buf, body + 4, len - (body + 4 - buf) + 1);
  return buf;
}

static char *slurp(const char *url) {
  if (!strncmp(url, "http://", 7)) return http_get(url + 7);
  const char *path = strncmp(url, "file://", 7) ? url : url + 7;
  FILE *f = fopen(path, "rb");
  char *buf = NULL;
  long n;
  if (f && fseek(f, 0, SEEK_END) == 0 && (n = ftell(f)) >= 0 && fseek(f, 0, SEEK_SET) == 0 &&
      (buf = malloc(n + 1)) && fread(buf, 1, n, f) == (size_t)n)
    buf[n] = 0;
  else
    free(buf), buf = NULL;
  if (f) fclose(f);
  return buf;
}

static char *section(const char *buf, const char *name) {
  size_t n = strlen(name);
  for (const char *p = buf; p; p = strchr(p, '\n'), p = p ? p + 1 : NULL) {
    if (strncmp(p, "@@ ", 3) || strncmp(p + 3, name, n) || (p[3 + n] && p[3 + n] != '\n' && p[3 + n] != '\r')) continue;
    const char *b = strchr(p, '\n'), *e;
    if (!b || !strncmp(b + 1, "@@ ", 3)) return strdup("");
    for (e = ++b; *e && !(e[0] == '\n' && !strncmp(e + 1, "@@ ", 3)); e++);
    if (!*e && e > b && e[-1] == '\n') e--;
    if (e > b && e[-1] == '\r') e--;
    return strndup(b, e - b);
  }
  return NULL;
}

static void raw_free(Raw *r) {
  if (!r) return;
  free(r->land), free(r->port), free(r->meta), free(r->midi), free(r->notes), free(r);
}

static Raw *raw_load(const char *url, const char **why) {
  char *buf = slurp(url), *hex = NULL;
  Raw *r = calloc(1, sizeof(Raw));
  *why = "cannot read file";
  if (!buf) goto bad;
  *why = "not a USCORE 1 file or a section is missing";
  if (strncmp(buf, "USCORE 1", 8) || !(r->land = section(buf, "svg-landscape")) ||
      !(r->port = section(buf, "svg-portrait")) || !(hex = section(buf, "midi-hex")) ||
      !(r->meta = section(buf, "meta-json")))
    goto bad;
  *why = "bad MIDI hex";
  r->midi = malloc(strlen(hex) / 2 + 1);
  int half = -1;
  for (char *p = hex; *p; p++) {
    if (strchr(" \t\r\n", *p)) continue;
    char c[2] = {*p, 0};
    if (!strchr("0123456789abcdefABCDEF", *p)) goto bad;
    int v = (int)strtol(c, NULL, 16);
    if (half < 0) half = v; else r->midi[r->nmidi++] = (unsigned char)(half * 16 + v), half = -1;
  }
  if (half >= 0) goto bad;
  *why = "meta JSON is not an object with a notes array";
  const char *notes = jkey(r->meta, "notes"), *p;
  if (!is_object(r->meta) || !notes || *notes != '[') goto bad;
  r->tempo = (int)jnum(r->meta, "tempo", 60);
  if (r->tempo < 10) r->tempo = 60;
  for (p = ws(notes + 1); *p == '{'; p = ws(p)) {
    r->notes = realloc(r->notes, (r->nnotes + 1) * sizeof(Note));
    Note *n = &r->notes[r->nnotes++];
    n->id = (int)jnum(p, "id", 0), n->svg = (int)jnum(p, "svg", 0), n->pitch = (int)jnum(p, "pitch", 0);
    n->hand = (int)jnum(p, "hand", 0), n->measure = (int)jnum(p, "measure", 0);
    n->onset = jnum(p, "onset", 0);
    p = ws(skip(p));
    if (*p == ',') p++;
  }
  free(buf), free(hex);
  return r;
bad:
  free(buf), free(hex), raw_free(r);
  return NULL;
}

/* ---- signal analysis ---- */
static void analyse(Eng *e) {
  int N = e->chunk;
  e->energy = 0;
  for (int i = 0; i < N; i++) {
    e->xw[i] = e->win[i] * (0.5f - 0.5f * (float)cos(2 * M_PI * i / (N - 1)));
    e->energy += (double)e->xw[i] * e->xw[i];
  }
}

static double share(Eng *e, int pitch) { /* share of the chunk's energy at pitch's fundamental */
  double f = 440 * pow(2, (pitch - 69) / 12.0), c = 2 * cos(2 * M_PI * f / SR), s1 = 0, s2 = 0;
  if (pitch < 1 || f > SR * 0.45 || e->energy <= 0) return 0;
  for (int i = 0; i < e->chunk; i++) {
    double s = e->xw[i] + c * s1 - s2;
    s2 = s1, s1 = s;
  }
  return 3 * (s1 * s1 + s2 * s2 - c * s1 * s2) / (e->chunk * e->energy);
}

static int present(Eng *e, int pitch) {
  double v = share(e, pitch);
  return v >= cfg_thr3 && v >= share(e, pitch - 1) && v >= share(e, pitch + 1);
}

static int dominant(Eng *e) {
  int best = 0;
  double bv = cfg_thr3;
  for (int p = 21; p <= 108; p++) {
    double v = share(e, p);
    if (v >= bv) bv = v, best = p;
  }
  return best;
}

/* ---- judging ---- */
static int add_rec(Eng *e, int index, int spid, int pitch, int rhythm, int tempo, int correct, int extra,
                   double t, double s, int slot) {
  if (e->nrec == e->caprec) e->rec = realloc(e->rec, (e->caprec = e->caprec * 2 + 16) * sizeof(Rec));
  e->rec[e->nrec] = (Rec){index, spid, pitch, rhythm, tempo, slot, correct, extra, t, t, s};
  /* Reading (mode 1) holds the wrong keys and reports them with the next matched note, before it. */
  if (e->mode != 4 && !(e->mode == 1 && extra)) {
    for (int i = e->mode == 1 ? e->held : e->nrec; i <= e->nrec; i++) {
      if (e->nout == e->capout) e->out = realloc(e->out, (e->capout = e->capout * 2 + 16) * sizeof(int));
      e->out[e->nout++] = i;
    }
    e->held = e->nrec + 1;
  }
  return e->nrec++;
}

static double onset_of(Eng *e, int i) { return e->raw->notes[e->route[i]].onset; }

static void match(Eng *e, int i, int pitch, int correct, double t) {
  Note *n = &e->raw->notes[e->route[i]];
  int rhythm = 0, tempo = e->raw->tempo;
  e->matched[i] = correct ? 1 : 2;
  if (e->nm == 0) {
    e->first_s = e->prev_s = n->onset, e->first_t = e->prev_t = t;
  } else if (n->onset > e->prev_s + 1e-6) {
    double ratio = e->prev_s > e->first_s ? (e->prev_t - e->first_t) / (e->prev_s - e->first_s) : 1;
    ratio = fmin(fmax(ratio, 0.25), 4);
    double expect = (n->onset - e->prev_s) * ratio, dev = t - e->prev_t - expect, tol = fmax(0.08, 0.3 * expect);
    rhythm = dev < -tol ? 1 : dev > tol ? 2 : 0;
    if (dev > fmax(0.5, expect)) e->hesit++;
    if (t > e->prev_t) tempo = (int)lround(e->raw->tempo * (n->onset - e->prev_s) / (t - e->prev_t));
    e->prev_s = n->onset, e->prev_t = t;
  } else {
    tempo = e->last_tempo;
  }
  e->nm++, e->last_tempo = tempo;
  add_rec(e, n->svg, n->id, pitch, rhythm, tempo, correct, 0, t, n->onset, -1);
  int b = i;
  while (b > e->base && onset_of(e, b - 1) >= n->onset - 1e-6) b--;
  e->base = b;
}

static void judge(Eng *e, double t, int dom) {
  e->cur = dom, e->group = e->nrec;
  if (e->mode == 4) {
    /* A set already reported that sounds again at an onset is reported again, as if slotted anew. */
    if (!e->armed && e->slot_n > 0 && dom > 0) {
      int again = 1;
      for (int k = 0; k < e->slot_n; k++) again &= present(e, e->slot_p[k]);
      if (!again) return;
      e->armed = 1, e->slot_total += e->slot_n;
      for (int k = 0; k < e->slot_n; k++) e->slot_rec[k] = -1;
    }
    int all = e->armed, in_set = 0;
    for (int k = 0; e->armed && k < e->slot_n; k++) {
      in_set |= e->slot_p[k] == dom;
      if (e->slot_rec[k] < 0 && present(e, e->slot_p[k]))
        e->slot_rec[k] = add_rec(e, k, -1, e->slot_p[k], 0, e->raw->tempo, 1, 0, t, -1, e->slot);
      all &= e->slot_rec[k] >= 0;
    }
    if (e->armed && dom > 0 && !in_set) add_rec(e, -1, -1, dom, 0, e->raw->tempo, 0, 1, t, -1, e->slot);
    if (all) {
      e->armed = 0;
      for (int k = 0; k < e->slot_n; k++) {
        if (e->nout == e->capout) e->out = realloc(e->out, (e->capout = e->capout * 2 + 16) * sizeof(int));
        e->out[e->nout++] = e->slot_rec[k];
      }
    }
    return;
  }
  unsigned char used[128] = {0};
  int hit = 0, seen = 0;
  double s0 = 0;
  for (int i = e->base; i < e->nr && seen < WINDOW; i++) {
    if (e->matched[i]) continue;
    seen++;
    Note *n = &e->raw->notes[e->route[i]];
    if (n->pitch < 1 || n->pitch > 127 || used[n->pitch] || (hit && fabs(n->onset - s0) > 0.01) || !present(e, n->pitch))
      continue;
    if (!hit++) s0 = n->onset;
    used[n->pitch] = 1;
    match(e, i, n->pitch, 1, t);
  }
  if (!hit && dom > 0) {
    int lo = e->base;
    while (lo < e->nr && e->matched[lo]) lo++;
    if (lo < e->nr && abs(dom - e->raw->notes[e->route[lo]].pitch) <= 2) match(e, lo, dom, 0, t);
    else add_rec(e, -1, -1, dom, 0, e->raw->tempo, 0, 1, t, -1, -1);
  }
}

static void note_end(Eng *e, double t) {
  for (int i = e->group; i < e->nrec; i++) e->rec[i].offset = t;
  e->group = e->nrec;
}

static void hop(Eng *e, const short *x) {
  int H = e->hop, N = e->chunk;
  double t = (double)e->hops++ * H / SR, ss = 0;
  memmove(e->win, e->win + H, (N - H) * sizeof(float));
  for (int i = 0; i < H; i++) e->win[N - H + i] = x[i], ss += (double)x[i] * x[i];
  double rms = sqrt(ss / H);
  e->age++;
  if (rms < cfg_thr1 * 0.5) {
    if (e->in_note) note_end(e, t);
    e->in_note = 0, e->wait = -1;
  } else if (rms >= cfg_thr1 && (!e->in_note || (e->age > N / H && rms > cfg_thr2 * e->prev_rms))) {
    if (e->in_note) note_end(e, t);
    e->in_note = 1, e->onset_t = t, e->wait = N / H - 1, e->age = 0, e->chg = 0;
  } else if (e->in_note && e->wait < 0) {
    analyse(e);
    int d = dominant(e);
    if (d > 0 && d != e->cur && d == e->chg) {
      note_end(e, e->chg_t);
      judge(e, e->chg_t, d);
      e->chg = 0;
    } else {
      e->chg = d != e->cur ? d : 0, e->chg_t = t;
    }
  }
  if (e->wait >= 0 && e->wait-- == 0) {
    analyse(e);
    judge(e, e->onset_t, dominant(e));
  }
  e->prev_rms = rms;
}

/* ---- grading ---- */
typedef struct { float card[6]; int nranges, *ranges, nmiss; char **miss; } Grade;

static void grade(Eng *e, Grade *g) {
  int N = e->mode == 4 ? e->slot_total : e->nr, M = 0, C = 0, X = 0, onTime = 0, k = 0;
  double sx = 0, sy = 0, sxx = 0, sxy = 0;
  for (int i = 0; i < e->nrec; i++) {
    Rec *r = &e->rec[i];
    if (r->extra) { X++; continue; }
    M++, C += r->correct, onTime += r->rhythm == 0;
    if (r->spid >= 0) k++, sx += r->s, sy += r->onset, sxx += r->s * r->s, sxy += r->s * r->onset;
  }
  double var = k > 1 ? sxx - sx * sx / k : 0, b = var > 1e-9 ? (sxy - sx * sy / k) / var : 1;
  float integrity = N ? 100.f * M / N : 0, intonation = M ? 100.f * C / M : 0, cadence = M ? 100.f * onTime / M : 0;
  float tempo = !M ? 0 : b > 0 ? (float)fmax(0, 100 * (1 - fabs(log(b)))) : 0;
  float smooth = M + X ? 100.f * (M > e->hesit ? M - e->hesit : 0) / (M + X) : 0;
  float total = 0.4f * integrity + 0.006f * integrity * (0.35f * intonation + 0.3f * cadence + 0.15f * tempo + 0.2f * smooth);
  float card[6] = {intonation, cadence, tempo, smooth, integrity, total};
  memcpy(g->card, card, sizeof card);
  g->ranges = malloc((N + 1) * 2 * sizeof(int)), g->miss = malloc((N + 1) * sizeof(char *));
  g->nranges = g->nmiss = 0;
  if (e->mode == 4) {
    for (int i = 0; e->armed && i < e->slot_n; i++)
      if (e->slot_rec[i] < 0 && asprintf(&g->miss[g->nmiss], "slot%d-%d", e->slot, e->slot_p[i]) >= 0) g->nmiss++;
    return;
  }
  for (int i = 0, run = -1; i <= e->nr; i++) {
    int bad = i < e->nr && e->matched[i] != 1;
    Note *n = i < e->nr ? &e->raw->notes[e->route[i]] : NULL;
    if (bad && run < 0) run = i;
    if (!bad && run >= 0) {
      g->ranges[2 * g->nranges] = e->raw->notes[e->route[run]].id;
      g->ranges[2 * g->nranges++ + 1] = e->raw->notes[e->route[i - 1]].id;
      run = -1;
    }
    if (n && !e->matched[i] && asprintf(&g->miss[g->nmiss], "%d-%d", n->measure, n->id) >= 0) g->nmiss++;
  }
}

/* ---- JNI helpers ---- */
static jfieldID fid(JNIEnv *env, jobject o, const char *name, const char *sig) {
  jclass c = (*env)->GetObjectClass(env, o);
  jfieldID f = (*env)->GetFieldID(env, c, name, sig);
  (*env)->DeleteLocalRef(env, c);
  return f;
}
static void *getp(JNIEnv *env, jobject o, const char *name) {
  return (void *)(intptr_t)(*env)->GetLongField(env, o, fid(env, o, name, "J"));
}
static void setp(JNIEnv *env, jobject o, const char *name, void *p) {
  (*env)->SetLongField(env, o, fid(env, o, name, "J"), (jlong)(intptr_t)p);
}
static void fail(JNIEnv *env, const char *msg) {
  (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"), msg);
}
static jstring jstr(JNIEnv *env, const char *s) {
  if (!s) return NULL;
  jsize n = (jsize)strlen(s);
  jbyteArray b = (*env)->NewByteArray(env, n);
  (*env)->SetByteArrayRegion(env, b, 0, n, (const jbyte *)s);
  jclass c = (*env)->FindClass(env, "java/lang/String");
  return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "([BLjava/lang/String;)V"), b,
                           (*env)->NewStringUTF(env, "UTF-8"));
}
static jobjectArray notes_array(JNIEnv *env, const Rec *r, int n) {
  jclass c = (*env)->FindClass(env, PKG "JudgedNote");
  jmethodID m = (*env)->GetMethodID(env, c, "<init>", "(IFFIIIIIZZ)V");
  jobjectArray a = (*env)->NewObjectArray(env, n, c, NULL);
  for (int i = 0; i < n; i++, r++) {
    jobject o = (*env)->NewObject(env, c, m, r->index, (jfloat)r->onset, (jfloat)r->offset, r->pitch, r->rhythm,
                                  r->tempo, r->spid, r->slot, (jboolean)r->correct, (jboolean)r->extra);
    (*env)->SetObjectArrayElement(env, a, i, o);
    (*env)->DeleteLocalRef(env, o);
  }
  return a;
}
static void call(JNIEnv *env, jobject o, const char *name, const char *sig, jobject arg) {
  jclass c = (*env)->GetObjectClass(env, o);
  (*env)->CallVoidMethod(env, o, (*env)->GetMethodID(env, c, name, sig), arg);
  (*env)->DeleteLocalRef(env, c);
}
static void eng_free(JNIEnv *env, Eng *e) {
  if (!e) return;
  if (e->cb) (*env)->DeleteGlobalRef(env, e->cb);
  free(e->route), free(e->matched), free(e->rec), free(e->out), free(e->slot_p), free(e->slot_rec), free(e);
}
#define UC(name) JNIEXPORT void JNICALL Java_com_telrivia_x_engine_UraniumClient_##name
#define ENGINE(env, thiz, e)                                   \
  Eng *e = getp(env, thiz, "engine_ptr");                      \
  if (!e) { pthread_mutex_unlock(&lock); fail(env, "engine not open"); return; }

/* ---- Launcher ---- */
JNIEXPORT void JNICALL Java_com_telrivia_x_engine_Launcher_setCacheDir(JNIEnv *env, jobject thiz, jstring dir) {
  const char *s = dir ? (*env)->GetStringUTFChars(env, dir, NULL) : NULL;
  snprintf(cache_dir, sizeof cache_dir, "%s", s ? s : "");
  if (s) (*env)->ReleaseStringUTFChars(env, dir, s);
}

JNIEXPORT void JNICALL Java_com_telrivia_x_engine_Launcher_setup(JNIEnv *env, jobject thiz, jstring url, jobject sub) {
  static const char *ints[] = {"ei_1_average", "ei_1_maximum", "ei_1_minimum", "ei_2_average", "ei_2_maximum",
                               "ei_2_minimum", "hop", "tick", "chunk", "layer", "nbins"};
  static const char *floats[] = {"threshold1", "threshold2", "threshold3", "threshold4"};
  jclass sc = (*env)->GetObjectClass(env, sub);
  jmethodID progress = (*env)->GetMethodID(env, sc, "progress", "(I)V");
  char *json = NULL, path[2048];
  (*env)->CallVoidMethod(env, sub, progress, 0);
  if ((*env)->ExceptionCheck(env)) return;
  const char *u = url ? (*env)->GetStringUTFChars(env, url, NULL) : NULL;
  if (u && *ws(u) == '{') {
    json = strdup(u);
  } else if (u) {
    int rel = *u != '/' && strncmp(u, "file://", 7) && cache_dir[0];
    snprintf(path, sizeof path, "%s%s%s", rel ? cache_dir : "", rel ? "/" : "", u);
    json = slurp(path);
  }
  if (u) (*env)->ReleaseStringUTFChars(env, url, u);
  if (!json || !is_object(json)) {
    call(env, sub, "error", "(Ljava/lang/String;)V",
         (*env)->NewStringUTF(env, json ? "engine config is not a JSON object" : "cannot read engine config"));
    free(json);
    return;
  }
  (*env)->CallVoidMethod(env, sub, progress, 50);
  if ((*env)->ExceptionCheck(env)) { free(json); return; }
  pthread_mutex_lock(&lock);
  int h = (int)jnum(json, "hop", cfg_hop), c = (int)jnum(json, "chunk", cfg_chunk);
  if (h > 0 && c <= MAXCHUNK && h <= c && c % h == 0 && c >= 256) cfg_hop = h, cfg_chunk = c;
  double t1 = jnum(json, "threshold1", cfg_thr1), t2 = jnum(json, "threshold2", cfg_thr2), t3 = jnum(json, "threshold3", cfg_thr3);
  if (t1 > 0 && t2 >= 1 && t3 > 0 && t3 < 1) cfg_thr1 = t1, cfg_thr2 = t2, cfg_thr3 = t3;
  double inuse[] = {cfg_hop, cfg_chunk, cfg_thr1, cfg_thr2, cfg_thr3};
  pthread_mutex_unlock(&lock);
  jclass cls = (*env)->FindClass(env, PKG "Summary");
  jobject s = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
  for (int i = 0; i < 11; i++)
    (*env)->SetIntField(env, s, (*env)->GetFieldID(env, cls, ints[i], "I"),
                        (jint)jnum(json, ints[i], i == 6 ? inuse[0] : i == 8 ? inuse[1] : 0));
  for (int i = 0; i < 4; i++)
    (*env)->SetFloatField(env, s, (*env)->GetFieldID(env, cls, floats[i], "F"),
                          (jfloat)jnum(json, floats[i], i < 3 ? inuse[2 + i] : 0));
  free(json);
  (*env)->CallVoidMethod(env, sub, progress, 100);
  if (!(*env)->ExceptionCheck(env)) call(env, sub, "success", "(L" PKG "Summary;)V", s);
}

/* ---- UraniumClient: score data ---- */
UC(initFromURL)(JNIEnv *env, jobject thiz, jstring url) {
  const char *u = url ? (*env)->GetStringUTFChars(env, url, NULL) : NULL, *why = "no path given";
  Raw *r = u ? raw_load(u, &why) : NULL;
  if (!r) fprintf(stderr, "master_jni stand-in: cannot load score %s: %s\n", u ? u : "(null)", why);
  if (u) (*env)->ReleaseStringUTFChars(env, url, u);
  setp(env, thiz, "raw_ptr", r);
}

UC(close)(JNIEnv *env, jobject thiz) {
  pthread_mutex_lock(&lock);
  eng_free(env, getp(env, thiz, "engine_ptr"));
  free(getp(env, thiz, "inlet_ptr"));
  raw_free(getp(env, thiz, "raw_ptr"));
  setp(env, thiz, "engine_ptr", NULL), setp(env, thiz, "inlet_ptr", NULL), setp(env, thiz, "raw_ptr", NULL);
  pthread_mutex_unlock(&lock);
}

static jstring raw_str(JNIEnv *env, jobject thiz, int which) {
  pthread_mutex_lock(&lock);
  Raw *r = getp(env, thiz, "raw_ptr");
  jstring s = r ? jstr(env, which == 0 ? r->land : which == 1 ? r->port : r->meta) : NULL;
  pthread_mutex_unlock(&lock);
  return s;
}
JNIEXPORT jstring JNICALL Java_com_telrivia_x_engine_UraniumClient_getSVGInLandscape(JNIEnv *env, jobject thiz) {
  return raw_str(env, thiz, 0);
}
JNIEXPORT jstring JNICALL Java_com_telrivia_x_engine_UraniumClient_getSVGInPortrait(JNIEnv *env, jobject thiz) {
  return raw_str(env, thiz, 1);
}
JNIEXPORT jstring JNICALL Java_com_telrivia_x_engine_UraniumClient_getMetaJSON(JNIEnv *env, jobject thiz) {
  return raw_str(env, thiz, 2);
}
JNIEXPORT jbyteArray JNICALL Java_com_telrivia_x_engine_UraniumClient_getMIDI(JNIEnv *env, jobject thiz) {
  pthread_mutex_lock(&lock);
  Raw *r = getp(env, thiz, "raw_ptr");
  jbyteArray a = r ? (*env)->NewByteArray(env, r->nmidi) : NULL;
  if (a) (*env)->SetByteArrayRegion(env, a, 0, r->nmidi, (const jbyte *)r->midi);
  pthread_mutex_unlock(&lock);
  return a;
}

/* ---- UraniumClient: engine ---- */
UC(engineOpen)(JNIEnv *env, jobject thiz) {
  pthread_mutex_lock(&lock);
  Raw *r = getp(env, thiz, "raw_ptr");
  Eng *e = r ? calloc(1, sizeof(Eng)) : NULL;
  if (e) {
    eng_free(env, getp(env, thiz, "engine_ptr"));
    e->raw = r, e->mode = 1, e->hand = -1, e->hop = cfg_hop, e->chunk = cfg_chunk;
    setp(env, thiz, "engine_ptr", e);
  }
  pthread_mutex_unlock(&lock);
  if (!e) fail(env, "no score loaded");
}

UC(engineClose)(JNIEnv *env, jobject thiz) {
  pthread_mutex_lock(&lock);
  eng_free(env, getp(env, thiz, "engine_ptr"));
  setp(env, thiz, "engine_ptr", NULL);
  pthread_mutex_unlock(&lock);
}

UC(engineFlight)(JNIEnv *env, jobject thiz) {
  pthread_mutex_lock(&lock);
  ENGINE(env, thiz, e);
  Inlet *in = getp(env, thiz, "inlet_ptr");
  int n = e->raw->nnotes, lo = e->from < e->to ? e->from : e->to, hi = e->from < e->to ? e->to : e->from;
  free(e->route), free(e->matched);
  e->route = malloc((n + 1) * sizeof(int)), e->matched = calloc(n + 1, 1), e->nr = 0;
  for (int i = 0; i < n; i++) {
    Note *m = &e->raw->notes[i];
    if ((e->hand != -1 && m->hand != e->hand) || ((e->from || e->to) && (m->id < lo || m->id > hi))) continue;
    int j = e->nr++;
    for (; j > 0 && e->raw->notes[e->route[j - 1]].onset > m->onset; j--) e->route[j] = e->route[j - 1];
    e->route[j] = i;
  }
  e->base = e->nrec = e->nout = e->held = e->group = e->nm = e->hesit = e->in_note = e->age = e->cur = e->chg = 0;
  e->hops = 0, e->wait = -1, e->prev_rms = 0, e->slot_total = e->armed ? e->slot_n : 0;
  memset(e->win, 0, sizeof e->win);
  for (int k = 0; k < e->slot_n; k++) e->slot_rec[k] = -1;
  if (in) in->fill = 0;
  e->flying = 1;
  pthread_mutex_unlock(&lock);
}

UC(engineForceLanding)(JNIEnv *env, jobject thiz) {
  pthread_mutex_lock(&lock);
  Eng *e = getp(env, thiz, "engine_ptr");
  if (e) e->flying = 0;
  pthread_mutex_unlock(&lock);
}

UC(engineLanding)(JNIEnv *env, jobject thiz) {
  Grade g;
  Rec *recs = NULL;
  int n = 0;
  jobject cb = NULL;
  pthread_mutex_lock(&lock);
  ENGINE(env, thiz, e);
  if (!e->flying) { pthread_mutex_unlock(&lock); return; }
  note_end(e, (double)e->hops * e->hop / SR);
  e->flying = 0;
  grade(e, &g);
  recs = malloc((e->nrec + 1) * sizeof(Rec)), n = e->nrec;
  memcpy(recs, e->rec, n * sizeof(Rec));
  if (e->cb) cb = (*env)->NewLocalRef(env, e->cb);
  pthread_mutex_unlock(&lock);
  if (cb) {
    jclass sc = (*env)->FindClass(env, PKG "ScoreCard"), rc = (*env)->FindClass(env, PKG "NonproficiencyRange");
    jclass gc = (*env)->FindClass(env, PKG "Graded"), strc = (*env)->FindClass(env, "java/lang/String");
    jobject card = (*env)->NewObject(env, sc, (*env)->GetMethodID(env, sc, "<init>", "(FFFFFF)V"), g.card[0],
                                     g.card[1], g.card[2], g.card[3], g.card[4], g.card[5]);
    jobjectArray ranges = (*env)->NewObjectArray(env, g.nranges, rc, NULL), miss = (*env)->NewObjectArray(env, g.nmiss, strc, NULL);
    jmethodID rm = (*env)->GetMethodID(env, rc, "<init>", "(II)V");
    for (int i = 0; i < g.nranges; i++)
      (*env)->SetObjectArrayElement(env, ranges, i, (*env)->NewObject(env, rc, rm, g.ranges[2 * i], g.ranges[2 * i + 1]));
    for (int i = 0; i < g.nmiss; i++) (*env)->SetObjectArrayElement(env, miss, i, (*env)->NewStringUTF(env, g.miss[i]));
    jobject graded = (*env)->NewObject(env, gc, (*env)->GetMethodID(env, gc, "<init>",
                                       "(L" PKG "ScoreCard;[L" PKG "NonproficiencyRange;[L" PKG "JudgedNote;[Ljava/lang/String;)V"),
                                       card, ranges, notes_array(env, recs, n), miss);
    call(env, cb, "onGraded", "(L" PKG "Graded;)V", graded);
  }
  for (int i = 0; i < g.nmiss; i++) free(g.miss[i]);
  free(g.miss), free(g.ranges), free(recs);
}

UC(engineInletOpen)(JNIEnv *env, jobject thiz) {
  pthread_mutex_lock(&lock);
  free(getp(env, thiz, "inlet_ptr"));
  setp(env, thiz, "inlet_ptr", calloc(1, sizeof(Inlet)));
  pthread_mutex_unlock(&lock);
}

UC(engineInletClose)(JNIEnv *env, jobject thiz) {
  pthread_mutex_lock(&lock);
  free(getp(env, thiz, "inlet_ptr"));
  setp(env, thiz, "inlet_ptr", NULL);
  pthread_mutex_unlock(&lock);
}

UC(engineInletOnAudioReady)(JNIEnv *env, jobject thiz, jshortArray data) {
  jsize n = data ? (*env)->GetArrayLength(env, data) : 0;
  short *x = malloc((n + 1) * sizeof(short));
  Rec *out = NULL;
  int nout = 0;
  jobject cb = NULL;
  if (n) (*env)->GetShortArrayRegion(env, data, 0, n, x);
  pthread_mutex_lock(&lock);
  Inlet *in = getp(env, thiz, "inlet_ptr");
  Eng *e = getp(env, thiz, "engine_ptr");
  if (!in || !e) {
    pthread_mutex_unlock(&lock);
    free(x);
    fail(env, in ? "engine not open" : "inlet not open");
    return;
  }
  if (e->flying) {
    e->nout = 0;
    for (int i = 0; i < n; i++) {
      in->buf[in->fill++] = x[i];
      if (in->fill >= e->hop) hop(e, in->buf), in->fill = 0;
    }
    if (e->nout && e->cb) {
      out = malloc(e->nout * sizeof(Rec)), nout = e->nout;
      for (int i = 0; i < nout; i++) out[i] = e->rec[e->out[i]];
      cb = (*env)->NewLocalRef(env, e->cb);
    }
  }
  pthread_mutex_unlock(&lock);
  free(x);
  if (cb) call(env, cb, "onNotesOut", "([L" PKG "JudgedNote;)V", notes_array(env, out, nout));
  free(out);
}

UC(engineSetCallback)(JNIEnv *env, jobject thiz, jobject cb) {
  pthread_mutex_lock(&lock);
  ENGINE(env, thiz, e);
  if (e->cb) (*env)->DeleteGlobalRef(env, e->cb);
  e->cb = cb ? (*env)->NewGlobalRef(env, cb) : NULL;
  pthread_mutex_unlock(&lock);
}

UC(engineSetMode)(JNIEnv *env, jobject thiz, jint mode) {
  pthread_mutex_lock(&lock);
  ENGINE(env, thiz, e);
  e->mode = mode;
  pthread_mutex_unlock(&lock);
}

UC(engineSetRoute)(JNIEnv *env, jobject thiz, jobject route) {
  int hand = route ? (*env)->GetIntField(env, route, fid(env, route, "handUsing", "I")) : -1;
  int from = route ? (*env)->GetIntField(env, route, fid(env, route, "from", "I")) : 0;
  int to = route ? (*env)->GetIntField(env, route, fid(env, route, "to", "I")) : 0;
  pthread_mutex_lock(&lock);
  ENGINE(env, thiz, e);
  e->hand = hand, e->from = from, e->to = to;
  pthread_mutex_unlock(&lock);
}

UC(engineSlotTo)(JNIEnv *env, jobject thiz, jint slot, jintArray notes) {
  jsize n = notes ? (*env)->GetArrayLength(env, notes) : 0;
  int *p = malloc((n + 1) * sizeof(int)), *r = malloc((n + 1) * sizeof(int));
  if (n) (*env)->GetIntArrayRegion(env, notes, 0, n, p);
  for (int i = 0; i < n; i++) r[i] = -1;
  pthread_mutex_lock(&lock);
  Eng *e = getp(env, thiz, "engine_ptr");
  if (!e) { pthread_mutex_unlock(&lock); free(p), free(r); fail(env, "engine not open"); return; }
  free(e->slot_p), free(e->slot_rec);
  e->slot = slot, e->slot_n = n, e->slot_p = p, e->slot_rec = r, e->armed = n > 0, e->slot_total += n;
  pthread_mutex_unlock(&lock);
}
